/*
 * Holds endpoint URLs that several request helpers read directly as static constants. Nothing here
 * sends a request, so the rules on headers and answers live with the calling code. The private
 * constructor blocks instances.
 */
package com.altetro.moyou.api;

/**
 * URLs shared by several places.
 */
public class Interface {

    /**
     * Service agreement and privacy policy: GET, no params, no Authorization header (Http3 leaves it
     * out for exactly this URL) → {"success":true,"data":[{"commonType":"3"|"4","contentDesc":"..."}]}
     * (commonType 3 = privacy policy, 4 = service agreement; see KotlinMethod.cacheProtocols and
     * ProtocolsActivity).
     */
    public static final String Protocols = "https://tap-api.example/api/v1/agreement/detail";

    /** Upload of the user's agreement consent: POST JSON, answered with plain text. */
    public static final String AuthorizationUpload = "https://tap-api.example/api/v1/authorization/upload/online";

    private Interface() {
    }
}
