package backend;

/** The backend stand-in's paths for the detail screens of homes, rentals, estates, brokers and commercial listings, and what a user does on them. */
final class DetailRoutes {

    private DetailRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
