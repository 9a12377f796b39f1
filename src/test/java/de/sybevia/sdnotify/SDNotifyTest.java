/*
 * Tests the notifier against the path in NOTIFY_SOCKET. One test binds a datagram socket there in
 * place of systemd and checks each message text in order. Another puts a plain file there and
 * expects false. A third expects true answers while nothing appears at the path.
 */
package de.sybevia.sdnotify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.DatagramPacket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.newsclub.net.unix.AFUNIXDatagramSocket;
import org.newsclub.net.unix.AFUNIXSocketAddress;

class SDNotifyTest {

	/**
	 * getenv gives null when the variable is unset, and Path.of then throws, so these tests need
	 * NOTIFY_SOCKET set.
	 */
	private final Path socket = Path.of(System.getenv("NOTIFY_SOCKET"));

	@AfterEach
	void removeSocket() throws IOException {
		// Binding leaves a socket file behind, and the no-socket test needs the path empty, so the
		// file is removed after each test.
		Files.deleteIfExists(socket);
	}

	@Test
	void sendsEachNotificationToTheSocket() throws IOException {
		try (AFUNIXDatagramSocket systemd = AFUNIXDatagramSocket.newInstance()) {
			systemd.bind(AFUNIXSocketAddress.of(socket));
			SDNotify notify = SDNotify.create();
			// The non-short-circuit & makes every call run and send. With &&, one false answer
			// would skip the later sends, and receive below would wait for datagrams that never
			// come.
			assertTrue(notify.ready() & notify.status("Grüße") & notify.reloading() & notify.stopping()
					& notify.errno(2) & notify.busError("org.Err") & notify.mainPid(42) & notify.watchdog()
					& notify.watchdogTrigger() & notify.extendTimeout(Duration.ofMillis(1500)));
			for (String expected : List.of("READY=1", "STATUS=Grüße", "RELOADING=1", "STOPPING=1", "ERRNO=2",
					"BUSERROR=org.Err", "MAINPID=42", "WATCHDOG=1", "WATCHDOG=trigger",
					"EXTEND_TIMEOUT_USEC=1500000")) {
				// The 100-byte buffer holds every expected text; "Grüße" has two-byte UTF-8
				// characters, which checks the encoding.
				DatagramPacket packet = new DatagramPacket(new byte[100], 100);
				systemd.receive(packet);
				assertEquals(expected, new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
			}
		}
	}

	@Test
	void answersFalseWhenTheSocketCannotTakeIt() throws IOException {
		// A plain file, not a socket, so the connect fails and ready must answer false.
		Files.createFile(socket);
		assertFalse(SDNotify.create().ready());
	}

	@Test
	void answersTrueAndSendsNothingWithoutSocket() {
		SDNotify notify = SDNotify.create();
		assertTrue(notify.ready() && notify.status("up"));
		assertFalse(Files.exists(socket));
	}

}
