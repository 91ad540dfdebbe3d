/* Part of the stand-in server (see StubServer). */
package stubserver;

final class WebRoutes {
    static void install(StubServer server) {
    }
}
