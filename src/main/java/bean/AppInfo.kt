/*
 * Carries one installed app's details across a Parcel. writeToParcel writes the seven properties
 * in constructor order, and CREATOR reads them back in that same order, so the two must change
 * together.
 */
package bean

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/**
 * One installed app, handed to AppInfoActivity under the extra "bean".
 */
class AppInfo(
    var appName: String?,
    var packageName: String,
    var path: String,
    var versionName: String?,
    var versionCode: Long,
    var icon: Bitmap?,
    var isSystem: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeString(packageName)
        dest.writeString(path)
        dest.writeString(versionName)
        dest.writeLong(versionCode)
        dest.writeParcelable(icon, flags)
        // The flag travels as an int, and createFromParcel treats only 1 as true.
        dest.writeInt(if (isSystem) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppInfo> {
            // readString gives back null for a written null. The !! on packageName and path then
            // throws NullPointerException, for example for a parcel not made by writeToParcel.
            override fun createFromParcel(source: Parcel): AppInfo = AppInfo(
                source.readString(), source.readString()!!, source.readString()!!, source.readString(),
                source.readLong(), source.readParcelable(Bitmap::class.java.classLoader), source.readInt() == 1
            )

            override fun newArray(size: Int): Array<AppInfo?> = arrayOfNulls(size)
        }
    }
}
