package backend;

/** The backend stand-in's paths for the account: login, SMS login, registration, password, profile, sign-in. */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
