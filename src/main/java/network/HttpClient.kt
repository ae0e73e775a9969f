/*
 * Each execute call starts a new thread that builds the URL from the request's parameters, opens
 * an HttpURLConnection, sends the headers and body, and reads the whole response as text. Both
 * callback methods run on that worker thread. A caller that updates views must switch back to the
 * main thread itself.
 */
package network

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Runs one request on a worker thread and hands the response body, or the failure, to the
 * callback on that thread.
 */
class HttpClient(private val request: RequestParams) {

    interface Callback {
        fun onSuccess(body: String)

        fun onFailure(e: Exception)
    }

    fun execute(callback: Callback) {
        // An exception from onSuccess is also caught, so onFailure can follow a success call.
        Thread {
            try {
                callback.onSuccess(fetch())
            } catch (e: Exception) {
                callback.onFailure(e)
            }
        }.start()
    }

    private fun fetch(): String {
        var url = request.url
        // Keys and values are UTF-8 URL-encoded, e.g. url "a?x=1" with {y: "b c"} becomes
        // "a?x=1&y=b+c". A null or empty map leaves the url unchanged.
        request.params?.takeIf { it.isNotEmpty() }?.let { params ->
            val query = params.entries.joinToString("&") {
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
            }
            url += (if (url.contains("?")) "&" else "?") + query
        }
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            // Any method value other than POST sends GET.
            connection.requestMethod = if (request.method == RequestParams.POST) "POST" else "GET"
            request.headers?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // A body turns on output whatever the method, and toByteArray encodes it as UTF-8.
            request.body?.let { body ->
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            val code = connection.responseCode
            // Any code outside 2xx becomes an IOException, which execute passes to onFailure.
            if (code !in 200..299) {
                throw java.io.IOException("HTTP $code from $url")
            }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Runs after success and failure alike.
            connection.disconnect()
        }
    }
}
