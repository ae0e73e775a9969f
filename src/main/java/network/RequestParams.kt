package network

/**
 * One HTTP request: the url, optional headers and query parameters, an optional body, and the
 * method (GET or POST).
 */
class RequestParams(
    val url: String,
    val headers: Map<String, String>?,
    val params: Map<String, String>?,
    val body: String?,
    val method: Int
) {
    companion object {
        const val GET = 0
        const val POST = 1
    }
}
