/* Part of the stand-in server (see StubServer). */
package stubserver;

final class RecordsRoutes {
    static void install(StubServer server) {
    }
}
