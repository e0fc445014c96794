// MockWebServer stands in for the purchase (billing) server, answering as for an unpaid user.
package com.evsavel.languagedriver.util;

import static org.junit.Assert.assertEquals;

import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpdateToPremiumTaskTest {
	MockWebServer server = new MockWebServer();

	/**
	 * Queues one canned reply, points the static server address at the mock, then blocks on get()
	 * so the task has finished, with its fields and logs settled, before returning.
	 */
	UpdateToPremiumTask run(String answer) throws Exception {
		server.enqueue(new MockResponse().setBody(answer));
		UpdateToPremiumTask.serverAddress = "http://127.0.0.1:" + server.getPort();
		UpdateToPremiumTask task = new UpdateToPremiumTask();
		task.execute(new UserAuthPair(42, "token")).get();
		return task;
	}

	@Test
	public void postsUserAndKeepsAnswer() throws Exception {
		assertEquals("{\"premium\":false}", run("{\"premium\":false}").responseString);
		RecordedRequest request = server.takeRequest();
		assertEquals("POST /mobile_login/subscribeFromInAppPurchase HTTP/1.1", request.getRequestLine());
		// The user ID and token travel as request headers, with the int 42 sent as its decimal
		// text.
		assertEquals("42", request.getHeader("USERID"));
		assertEquals("token", request.getHeader("MOBILEAUTHTOKEN"));
		assertEquals("transaction_id=historical&receipt=", request.getBody().readUtf8());
	}

	@Test
	public void logsBadAnswerAndUnreachableServer() throws Exception {
		run("not json");
		server.shutdown();
		// After shutdown, getPort still returns the old port, so this queued reply is never served
		// and the connection fails.
		run("{}");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UpdateToPremiumTask");
		// The test expects the JSON failure at log index 1 and the connection failure at index 2.
		assertEquals("JSONException in UpdateToPremiumTask", logs.get(1).msg);
		assertEquals("IOException in UpdateToPremiumTask", logs.get(2).msg);
	}
}
