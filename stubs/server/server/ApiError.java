// Stand-in backend (stubs/server, see StubServer): the backend's error replies.
package server;

/** An error reply: the envelope's code and the message the app shows as a toast. */
final class ApiError extends Exception {
    private static final long serialVersionUID = 1L;
    final int code;

    ApiError(int code, String message) {
        super(message, null, false, false);
        this.code = code;
    }
}
