/*
 * Checks how ErrorMapper.createAppThrowable turns a failed HTTP response, a socket timeout or an
 * error already of the app's type into an AppThrowable. Responses are built with Retrofit's
 * Response.error and passed with a null throwable, while the timeout and the known error go in as
 * the throwable with no response.
 */
package app.repository;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The backend's error answers (as the stand-in sends them) and a timeout become the app's errors. */
@RunWith(RobolectricTestRunner.class)
public class ErrorMapperTest {

    @Test
    public void mapsBackendErrorsAndTimeouts() throws Exception {
        // The 404 and 409 bodies carry a code and a message, the 422 body only a message, and the
        // 500 body isn't JSON, so an unparsable body is covered too.
        assertTrue(map(404, "{\"code\": 23, \"message\": \"sensor not reachable\"}") instanceof UnknownNetworkException);
        assertTrue(map(409, "{\"code\": 2, \"message\": \"already registered\"}") instanceof ForbiddenException);
        assertTrue(map(422, "{\"message\": \"cannot process\"}") instanceof UnprocessableException);
        assertTrue(map(500, "not json") instanceof ServerErrorException);

        AppThrowable timeout = ErrorMapper.createAppThrowable(ErrorMapper.INSTANCE,
                new SocketTimeoutException("read timed out"), null, null, 0);
        assertTrue(timeout instanceof ConnectionTimeoutException);

        // An error that is already an AppThrowable is expected back as the very same instance, not
        // wrapped in a new one.
        AppThrowable known = new NoDataException();
        assertSame(known, ErrorMapper.createAppThrowable(ErrorMapper.INSTANCE, known, null, null, 0));
    }

    /**
     * The throwable is null here, so only the response's status and body can decide which error
     * comes back.
     */
    private static AppThrowable map(int status, String body) throws Exception {
        Response<?> response = Response.error(status,
                ResponseBody.create(MediaType.get("application/json"), body));
        return ErrorMapper.createAppThrowable(ErrorMapper.INSTANCE, null, null, response, 0);
    }
}
