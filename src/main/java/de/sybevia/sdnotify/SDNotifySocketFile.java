package de.sybevia.sdnotify;

import java.io.File;

/**
 * The systemd notify socket, named by the environment variable NOTIFY_SOCKET.
 */
final class SDNotifySocketFile {

	/** @return The file that NOTIFY_SOCKET names; unset, an empty path that never exists */
	static File file() {
		// Nothing is cached: each send and each exists() reads the environment again.
		return new File(System.getenv().getOrDefault("NOTIFY_SOCKET", ""));
	}

	/** @return <code>true</code> when NOTIFY_SOCKET names an existing file */
	static boolean exists() {
		return file().exists();
	}

}
