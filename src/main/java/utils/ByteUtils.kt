package utils

/**
 * Byte arrays as text.
 */
object ByteUtils {

    /**
     * Two hex digits per byte, no separators.
     */
    @JvmStatic
    fun toHexString(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
