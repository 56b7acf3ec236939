/*
 * Stand-in host part: starts the stand-in server (stubs.server.StandInServer) before the first
 * test of a run and stops it after the last one, and points the app at it through the fwc.server
 * setting. Surefire registers it as a JUnit run listener.
 */
package stubs.host;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import stubs.server.StandInServer;

public class ServerListener extends RunListener {
	private StandInServer server;

	@Override
	public void testRunStarted(Description description) throws Exception {
		server = StandInServer.start(0);
		System.setProperty("fwc.server", "http://127.0.0.1:" + server.port());
	}

	@Override
	public void testRunFinished(Result result) {
		server.stop();
	}
}
