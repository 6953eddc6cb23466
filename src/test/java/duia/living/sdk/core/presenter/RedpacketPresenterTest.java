/*
 * Calls RedpacketPresenter for room-7's packet status, then for its record detail, against
 * StubServer. Each reply is captured into an AtomicReference and awaited by polling.
 */
package duia.living.sdk.core.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdanix.tool_core.net.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import duia.living.sdk.core.model.RedpacketRecordDetailEntity;
import duia.living.sdk.core.model.RedpacketStatusEntity;
import duia.living.sdk.core.net.LivingMVPModelCallbacks;
import server.StubServer;

/** A live room's red packet: its state and who got how much (taking it: LivingRedPacketDialogTest). */
@RunWith(RobolectricTestRunner.class)
public class RedpacketPresenterTest {

    /**
     * Only onSuccess stores a value. An error leaves the reference null, so waitFor runs out and
     * the test then fails on get().
     */
    private static <T> LivingMVPModelCallbacks<T> into(AtomicReference<T> ref) {
        return new LivingMVPModelCallbacks<T>() {
            public void onSuccess(T data) { ref.set(data); }
            public void onError(Throwable e) { }
            public void onException(BaseModel<?> model) { }
        };
    }

    /**
     * Polls up to 100 times, each with a 50 ms sleep and a main looper idle, for about 5 s in all.
     * It does not assert; the callers fail on the empty reference instead.
     */
    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 100 && ref.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answersTheRoomsPacketAndWhoGotIt() throws Exception {
        StubServer.start();
        RedpacketPresenter presenter = new RedpacketPresenter();
        AtomicReference<RedpacketStatusEntity> status = new AtomicReference<>();
        presenter.getRedpacketStatus("room-7", into(status));
        waitFor(status);
        // The status names the packet record later used for the detail request.
        assertEquals("rp-501", status.get().getRedpackRecordId());

        AtomicReference<ArrayList<RedpacketRecordDetailEntity>> guys = new AtomicReference<>();
        presenter.getRecordDetail("rp-501", "room-7", into(guys));
        waitFor(guys);
        assertEquals(2, guys.get().size());
        // Two users got the packet, and the second row is user 学员八.
        assertEquals("学员八", guys.get().get(1).getUserName());
    }
}
