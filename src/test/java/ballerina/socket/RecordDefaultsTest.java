/*
 * Builds the client, listener and UDP client config records through their initialisers and checks
 * the defaults those initialisers store. All three get a read timeout of 300000 ms, which is five
 * minutes. The listener's interface field is present but holds nil.
 */
package ballerina.socket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.ballerinalang.jvm.values.MapValue;
import org.junit.jupiter.api.Test;

class RecordDefaultsTest {

    @Test
    void configRecordsTakeTheirDefaultsThroughInit() {
        MapValue<String, Object> client = new $value$ClientConfig<>(___init.$type$ClientConfig);
        $value$ClientConfig.$init(Program.strand(), client);
        MapValue<String, Object> listener = new $value$ListenerConfig<>(___init.$type$ListenerConfig);
        $value$ListenerConfig.$init(Program.strand(), listener);
        MapValue<String, Object> udp = new $value$UdpClientConfig<>(___init.$type$UdpClientConfig);
        $value$UdpClientConfig.$init(Program.strand(), udp);

        assertEquals(300000L, client.get("readTimeoutInMillis"));
        assertEquals(300000L, listener.get("readTimeoutInMillis"));
        assertEquals(300000L, udp.get("readTimeoutInMillis"));
        // A null from get alone cannot tell a missing key from a stored nil. The containsKey check
        // shows the initialiser really wrote the field.
        assertNull(listener.get("interface"));
        assertTrue(((java.util.Map<?, ?>) listener).containsKey("interface"));
    }
}
