/*
 * Tests enrolment from a course's buy-now page. A free course enrols directly and switches to the
 * player. A paid course starts PaymentActivity, whose Razorpay Checkout cannot open without a key,
 * so the payment-success callback is invoked by hand to drive the purchase call, the success
 * dialog and the move to MainActivity. A last test checks that PaymentActivity finishes when its
 * course id or price extra is missing.
 */
package com.renrevan.foundationforoet.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.renrevan.foundationforoet.AppTestSupport;
import com.renrevan.foundationforoet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.LearningServer;

public class EnrolPayJobsTest extends AppTestSupport {

    /** The buy-now page of a course the user is not enrolled in, ready for a tap. */
    private static CourseActivity buyNowPage(String courseId, String buttonText) {
        CourseActivity course = launch(CourseActivity.class,
                new Intent(context(), CourseActivity.class).putExtra("course_id", courseId));
        // The buy button appears only after the details reply. The extra second of idling then
        // lets any remaining queued main-looper work run before the label is read.
        waitFor(() -> course.findViewById(R.id.course_buy_now) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(buttonText, ((Button) course.findViewById(R.id.course_buy_now)).getText().toString());
        return course;
    }

    @Test
    public void enrolNowEnrolsInAFreeCourseAndShowsThePlayer() throws Exception {
        LearningServer.User user = signIn();
        CourseActivity course = buyNowPage("1", "Enroll Now");
        // Free course 1 shows "Free" as its price and "Enroll Now" on the button.
        assertEquals("Free", ((TextView) course.findViewById(R.id.course_buy_new_price)).getText().toString());

        course.findViewById(R.id.course_buy_now).performClick();
        waitFor(() -> course.findViewById(R.id.andExoPlayerView) != null);
        assertTrue(user.enrolledCourses.contains("1"));
        // lastForm returns the form fields of the most recent request to that path. The login
        // token is sent as auth_token.
        assertEquals(user.token, server.lastForm("api/enrolfreecourse").get("auth_token"));
    }

    @Test
    public void buyNowPaysThroughRazorpayAndEnrols() throws Exception {
        LearningServer.User user = signIn();
        CourseActivity course = buyNowPage("2", "Buy Now");
        course.findViewById(R.id.course_buy_now).performClick();
        // nextStarted gives the intent the page started. The price reaches PaymentActivity as the
        // string extra "course_amt".
        Intent pay = nextStarted(course);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("499", pay.getStringExtra("course_amt"));

        // Razorpay Checkout opens; with no key made it refuses, so nothing is paid here.
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class, pay);
        // setup runs onCreate, which opens Checkout. With no key set, Checkout throws. The waitFor
        // with a condition that is never true keeps the looper running until that RuntimeException
        // surfaces inside assertThrows.
        RuntimeException noKey = assertThrows(RuntimeException.class, () -> {
            controller.setup();
            waitFor(() -> false);
        });
        assertTrue(noKey.getMessage().contains("Razorpay API key"));
        assertFalse(user.enrolledCourses.contains("2"));

        // controller.get() still returns the created activity after the failure. Calling
        // onPaymentSuccess stands in for Checkout reporting a paid id.
        PaymentActivity payment = controller.get();
        payment.onPaymentSuccess("pay_test_1");
        waitFor(() -> user.enrolledCourses.contains("2"));
        // The purchase call stores the Razorpay id against course 2 and posts the amount 499.
        assertEquals("pay_test_1", user.razorpayIds.get("2"));
        assertEquals("499", server.lastForm("api/purchase").get("amount"));
        // The dialog shows first, and its title reads "Payment Success" only after the purchase
        // reply. Idling 500 ms more lets MainActivity start and the payment screen finish.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> ((TextView) dialog.findViewById(R.id.payment_success_title)).getText().toString()
                .equals("Payment Success"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), nextStarted(payment).getComponent().getClassName());
        assertTrue(payment.isFinishing());
    }

    @Test
    public void paymentWithoutPriceOrCourseIdEnds() throws Exception {
        signIn();
        // Each launch lacks exactly one of course_amt or course_id. Either gap finishes the
        // activity with the server-error toast.
        Intent pay = new Intent(context(), PaymentActivity.class).putExtra("course_title", "Course");
        PaymentActivity noCourse = launch(PaymentActivity.class, new Intent(pay).putExtra("course_amt", "499"));
        assertTrue(noCourse.isFinishing());
        assertEquals("Server error, Please try again", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the second assertion cannot pass on the first launch's toast.
        ShadowToast.reset();
        PaymentActivity noPrice = launch(PaymentActivity.class, new Intent(pay).putExtra("course_id", "2"));
        assertTrue(noPrice.isFinishing());
        assertEquals("Server error, Please try again", ShadowToast.getTextOfLatestToast());
    }
}
