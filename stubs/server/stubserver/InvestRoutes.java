/* Part of the stand-in server (see StubServer). */
package stubserver;

final class InvestRoutes {
    static void install(StubServer server) {
    }
}
