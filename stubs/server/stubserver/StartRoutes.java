/* Part of the stand-in server (see StubServer). */
package stubserver;

final class StartRoutes {
    static void install(StubServer server) {
    }
}
