/* Part of the stand-in server (see StubServer). */
package stubserver;

final class PayGateway {
    static void install(StubServer server) {
    }
}
