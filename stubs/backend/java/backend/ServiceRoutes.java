package backend;

/** The backend stand-in's paths for service (legal consultation, feedback) and the online-signing service. */
final class ServiceRoutes {

    private ServiceRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
