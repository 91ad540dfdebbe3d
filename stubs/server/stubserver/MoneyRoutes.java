/* Part of the stand-in server (see StubServer). */
package stubserver;

final class MoneyRoutes {
    static void install(StubServer server) {
    }
}
