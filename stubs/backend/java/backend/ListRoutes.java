package backend;

/** The backend stand-in's paths for the list screens of resale homes, rentals, estates and brokers, their filters, search and saved searches. */
final class ListRoutes {

    private ListRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
