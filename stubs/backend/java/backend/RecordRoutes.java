package backend;

/** The backend stand-in's paths for the user's records (history, favourites, needs, viewings, transactions, report books) and the owner's entrusts. */
final class RecordRoutes {

    private RecordRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
