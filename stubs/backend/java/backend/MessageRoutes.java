package backend;

/** The backend stand-in's paths for messages: conversations, system messages and the chat with an agent. */
final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(final BackendStandIn b) {
    }
}
