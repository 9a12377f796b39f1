/*
 * Builds a "KEY=value" text for each notification, encodes it as UTF-8 and sends it as one
 * datagram over a Unix datagram socket connected to the path from SDNotifySocketFile. Each call
 * opens and closes its own socket, so calls share no state and need no order. The answer is true
 * once the datagram is sent and false when an IOException occurs.
 */
package de.sybevia.sdnotify;

import java.io.IOException;
import java.net.DatagramPacket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.newsclub.net.unix.AFUNIXDatagramSocket;
import org.newsclub.net.unix.AFUNIXSocketAddress;

/**
 * Sends each notification as one datagram to the systemd notify socket.
 */
class ActualSDNotify implements SDNotify {

	@Override
	public boolean ready() {
		return send("READY=1");
	}

	@Override
	public boolean status(String status) {
		return send("STATUS=" + status);
	}

	@Override
	public boolean reloading() {
		return send("RELOADING=1");
	}

	@Override
	public boolean stopping() {
		return send("STOPPING=1");
	}

	@Override
	public boolean errno(int errno) {
		return send("ERRNO=" + errno);
	}

	@Override
	public boolean busError(String error) {
		return send("BUSERROR=" + error);
	}

	@Override
	public boolean mainPid(int pid) {
		return send("MAINPID=" + pid);
	}

	@Override
	public boolean watchdog() {
		return send("WATCHDOG=1");
	}

	@Override
	public boolean watchdogTrigger() {
		return send("WATCHDOG=trigger");
	}

	@Override
	public boolean extendTimeout(Duration timeout) {
		// Divides nanoseconds by 1000 to get microseconds, dropping any remainder; for example,
		// 1500 ms gives 1,500,000,000 ns and then 1,500,000 µs.
		return send("EXTEND_TIMEOUT_USEC=" + timeout.toNanos() / 1000);
	}

	/** Sends one datagram; <code>false</code> on an I/O error. */
	boolean send(String message) {
		byte[] data = message.getBytes(StandardCharsets.UTF_8);
		try (AFUNIXDatagramSocket socket = AFUNIXDatagramSocket.newInstance()) {
			socket.connect(AFUNIXSocketAddress.of(SDNotifySocketFile.file()));
			socket.send(new DatagramPacket(data, data.length));
			// True only means the datagram left this socket, not that a receiver acted on it.
			return true;
		} catch (IOException e) {
			return false;
		}
	}

}
