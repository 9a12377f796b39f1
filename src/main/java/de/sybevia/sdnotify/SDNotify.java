package de.sybevia.sdnotify;

import java.time.Duration;

/**
 * This interface allows for "systemdless" execution, it is not mandatory.<br>
 * <p>
 *  *     Example:<br>
 *  * <pre>
 *  *     SDNotify notify = SDNotify.create();
 *  *     notify.ready();
 *  *     notify.mainPid(42);
 *  *     notify.watchdog();
 *  *     notify.extendTimeout(Duration...);
 *  *     notify.status(String)
 *  *     notify.stopping()
 *  *     notify.reloading()
 *  *     notify.errno(int);
 *  *     notify.busError(String);
 *  * </pre>
 * <p>
 * The methods return false if they fail to execute the notification
 *
 */
public interface SDNotify {

	/**
	 * Factory method, tests the availability of the systemd notify socket and
	 * returns an appropriate object.
	 *
	 * @return A system aware implementation of SDNotify or a noop implementation
	 */
	static SDNotify create() {
		// The socket is checked once, here; the returned object never switches kind, so a socket
		// that appears or vanishes later is not noticed until create() is called again.
		if (SDNotifySocketFile.exists()) {
			// Only this branch talks to systemd; callers never need to test for systemd
			// themselves, they just call the methods and read the boolean result.
			return new ActualSDNotify();
		}
		// Without a notify socket, e.g. when run outside systemd or from a terminal, the no-op
		// object lets the same calls go through so the service still runs; what each method
		// returns there is decided by NOOPSDNotify.
		return new NOOPSDNotify();
	}

	/**
	 * Tells the service manager that service startup is finished.
	 *
	 * @return <code>true</code> on success, <code>false</code> on failure
	 */
	boolean ready();

	/**
	 * Passes a status string back to systemd.
	 *
	 * @param status The status string to pass
	 * @return <code>true</code> on success, <code>false</code> on failure
	 */
	boolean status(String status);

	/**
	 * Tells systemd that the service is reloading its configuration.
	 *
	 * @return <code>true</code> on success, <code>false</code> on failure
	 */
	boolean reloading();

	/**
	 * Tells systemd that the service is beginning its shutdown.
	 *
	 * @return <code>true</code> on success, <code>false</code> on failure
	 */
	boolean stopping();

	/**
	 * Passes an error number (errno(3) value) to the service manager.
	 *
	 * @param errno The errno code to send
	 * @return <code>true</code> on success, <code>false</code> on failure
	 */
	boolean errno(int errno);

	/**
	 * Passes a D-Bus-style error code to the service manager.
	 *
	 * @param error A D-Bus error code
	 * @return <code>true</code> on success, <code>false</code> on failure
	 */
	boolean busError(String error);

	/**
	 * Tells systemd the main PID of the service.
	 *
	 * @param pid The main PID of the service
	 * @return <code>true</code> on success, <code>false</code> on failure
	 */
	boolean mainPid(int pid);

	/**
	 * Passes a watchdog keep-alive ping to the service manager.
	 *
	 * @return <code>true</code> on success, <code>false</code> on failure
	 */
	boolean watchdog();

	/**
	 * Sends a watchdog trigger notification to systemd.
	 *
	 * @return <code>true</code> on success, <code>false</code> on failure
	 */
	boolean watchdogTrigger();

	/**
	 * Asks the service manager to extend the timeout.
	 *
	 * @param timeout The timeout duration
	 * @return <code>true</code> on success, <code>false</code> on failure
	 */
	boolean extendTimeout(Duration timeout);

}
