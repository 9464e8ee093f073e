package net.jalvavan.easttv.framework.Infrastructure.model;

import static org.junit.Assert.assertSame;

import com.gx.dfttsdk.videooperate.business.model.RecordVideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class AbsModelTest {

    /** Threads asking at the same moment and later callers all get the one model. */
    @Test
    public void recordVideoModelIsOneInstance() throws Exception {
        final CountDownLatch start = new CountDownLatch(1);
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<RecordVideoModel>> results = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            results.add(pool.submit(new Callable<RecordVideoModel>() {
                @Override
                public RecordVideoModel call() throws Exception {
                    start.await();
                    return RecordVideoModel.getInstance();
                }
            }));
        }
        start.countDown();
        RecordVideoModel model = RecordVideoModel.getInstance();
        for (Future<RecordVideoModel> result : results) {
            assertSame(model, result.get());
        }
        pool.shutdown();
        assertSame(model, RecordVideoModel.getInstance());
    }
}
