package backend;

/** The backend stand-in's paths for the home tab and the app-wide jobs (binding an agent, consultants, pushes). */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
