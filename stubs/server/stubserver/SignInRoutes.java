/* Part of the stand-in server (see StubServer). */
package stubserver;

final class SignInRoutes {
    static void install(StubServer server) {
    }
}
