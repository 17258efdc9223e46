// Stand-in for the licensing server that LicensingApiService calls (LicenseManager.BASE_URL), which
// can't be had here. It listens on 127.0.0.1 and answers every endpoint of that service with a
// refusal in the shape LicenseManager reads: a non-2xx status with the JSON body of ErrorResponse,
// {"error": "..."}. 401 for the calls that sign in or carry a token (LicenseManager clears the
// session on a 401 from verify), 403 for the rest, 404 for any other path. It signs no one in,
// issues no token and activates no license. LicenseManager uses it when the system property
// classmanager.licensing.url holds its baseUrl.
package licensing

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class LicensingStandIn(private val port: Int = 0) {
    private var server: HttpServer? = null

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(): LicensingStandIn {
        val httpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        httpServer.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            val body = "{\"error\":\"$REFUSAL\"}".toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(STATUS[exchange.requestURI.path] ?: 404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        httpServer.start()
        server = httpServer
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    companion object {
        const val URL_PROPERTY = "classmanager.licensing.url"
        const val REFUSAL = "The licensing server refused the request."

        private val STATUS = mapOf(
            "/api/auth/register" to 403,
            "/api/auth/login" to 401,
            "/api/auth/google" to 401,
            "/api/auth/sso" to 401,
            "/api/auth/forgot-password" to 403,
            "/api/auth/reset-password" to 403,
            "/api/user/devices/revoke" to 401,
            "/api/license/verify" to 401
        )
    }
}

/** Runs the stand-in on the port given (default: any free one) until the process ends. */
fun main(args: Array<String>) {
    val standIn = LicensingStandIn(args.firstOrNull()?.toInt() ?: 0).start()
    println("-D${LicensingStandIn.URL_PROPERTY}=${standIn.baseUrl}")
}
