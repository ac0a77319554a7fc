/*
 * Runs two RequestCenter calls against the seeded back end with a logged-in user, and checks which
 * view models the app's factory can build.
 */
package com.jalvevio.ch.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jalvevio.ch.Host;
import com.jalvevio.ch.common.PageInfo;
import com.jalvevio.ch.model.service.ServicePlatformDomain;
import com.jalvevio.ch.model.service.UserAckDomain;
import com.jalvevio.ch.viewmodel.AppViewModelFactory;
import com.jalvevio.ch.viewmodel.login.LoginViewModel;
import com.jalvevio.ch.viewmodel.recharge.RechargeViewModel;
import com.jalvevio.ch.viewmodel.service.ServiceViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platform info and the message page; the view model factory. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    /**
     * The calls go out with the session that Host.login leaves behind, so the login must come
     * after the back end is reset.
     */
    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.login("13800000001");
    }

    @Test
    public void mineServiceAndListMessageDeliverThePlatformAndAMessagePage() {
        // Slots are filled by the handlers once the responses arrive on the main looper; await
        // runs the looper until both are filled, or fails after 15 s.
        Object[] answers = new Object[2];
        RequestCenter.mineService(new ResponseHandler<ServicePlatformDomain>() {
            @Override
            public void handSuccess(ServicePlatformDomain platform) {
                answers[0] = platform;
            }
        });
        // Asks for message page 1001 of that app, with null for the third argument; the seed data
        // holds a single message for it.
        RequestCenter.listMessage("wx-local-app", 1001, null, new ResponseHandler<PageInfo<UserAckDomain>>() {
            @Override
            public void handSuccess(PageInfo<UserAckDomain> page) {
                answers[1] = page;
            }
        });
        Host.await(() -> answers[0] != null && answers[1] != null);

        assertEquals("星辰通信", ((ServicePlatformDomain) answers[0]).getPlatformName());
        // The page's element type is lost at runtime, so this cast is unchecked.
        PageInfo<UserAckDomain> page = (PageInfo<UserAckDomain>) answers[1];
        assertEquals(1L, (long) page.getTotal());
        UserAckDomain message = page.getList().get(0);
        assertEquals("您好，欢迎使用星辰通信，有问题请随时留言。", message.getText());
        // The sender comes back as a nested user, with its id as a string.
        assertEquals("客服小星", message.getUser().getName());
        assertEquals("9001", message.getUser().getId());
    }

    @Test
    public void theFactoryBuildsTheLoginAndRechargeModelsOnly() {
        AppViewModelFactory factory = new AppViewModelFactory();
        // Only these two classes are built; any other class, ServiceViewModel among them, is
        // refused with IllegalArgumentException.
        assertTrue(factory.create(LoginViewModel.class) instanceof LoginViewModel);
        assertTrue(factory.create(RechargeViewModel.class) instanceof RechargeViewModel);
        assertThrows(IllegalArgumentException.class, () -> factory.create(ServiceViewModel.class));
    }
}
