package backend;

/** The backend stand-in's paths for news, rankings, the map, commercial property and new houses. */
final class NewsMapBusinessRoutes {

    private NewsMapBusinessRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
