/* Part of the stand-in server (see StubServer). */
package stubserver;

final class AppApi {
    static void install(StubServer server) {
    }
}
