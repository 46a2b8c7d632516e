/*
 * Robolectric tests for the practice screens: random practice and its answer card, the
 * wrong-question book, collected questions, search, buying the question bank with a coupon, and
 * WeChat pay. auth() supplies the signed-in uid and token for direct server calls, and wrongBook
 * reads the server's wrong book as JSON text, so tests check the server's record and not only the
 * screen. choose, follow and page come from BankTest and work on the ViewPager pages. Two tests
 * start a server action, swipe before its reply, and check that the reply lands on the question it
 * was sent for, not on the page now shown.
 */
package com.norvavel.zecheng;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.norvavel.zecheng.activity.Answer3Activity;
import com.norvavel.zecheng.activity.Answer3CardActivity;
import com.norvavel.zecheng.activity.AnswerErrorActivity;
import com.norvavel.zecheng.activity.AnswerErrorCardActivity;
import com.norvavel.zecheng.activity.AnswerRandomActivity;
import com.norvavel.zecheng.activity.BangFCodeResultActivity;
import com.norvavel.zecheng.activity.BuyQuestionsActivity;
import com.norvavel.zecheng.activity.CouponActivity;
import com.norvavel.zecheng.activity.MyCollectQuestionsActivity;
import com.norvavel.zecheng.activity.QuestionsSearchActivity;
import com.norvavel.zecheng.activity.SearchQuestionsActivity;
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.norvavel.zecheng.BankTest.choose;
import static com.norvavel.zecheng.BankTest.follow;
import static com.norvavel.zecheng.BankTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeTest extends AppTest {

    /**
     * Returns alternating keys and values, so auth()[1] is the uid and auth()[3] the token, the
     * indexes used when extra fields follow.
     */
    private String[] auth() {
        return new String[]{"uid", prefs().getResultString("uid", ""), "token", prefs().getResultString("token", "")};
    }

    private String wrongBook() throws Exception {
        // Returned as JSON text so callers test membership with contains on "\"id\":\"<id>\"".
        return post("bank/get_wrong_question", auth()).getJSONArray("data").toJSONString();
    }

    @Test
    public void randomPractice_cardGateAndRecordedAnswers() throws Exception {
        signIn();
        AnswerRandomActivity random = start(AnswerRandomActivity.class);
        ViewPager pager = random.findViewById(R.id.vp_random);
        waitFor(() -> pager.getAdapter() != null);
        // Random practice serves five questions, shown as "1/5".
        assertEquals("1/5", counter(random));
        choose(random, R.id.vp_random, 0, 'A');
        // The card intent carries the question list; entry 0 must already record choice "A".
        // sentCard consumes that intent, so the next click yields a fresh one.
        QuestionsBean answered = (QuestionsBean) ((ArrayList<?>) sentCard(random).getSerializableExtra("questions")).get(0);
        assertEquals("A", answered.choose);

        click(random.findViewById(R.id.layout_answer_card));
        Intent cardIntent = nextStarted(AnswerErrorCardActivity.class);
        // Type 2 is the card mode for random practice; the wrong book uses 3.
        assertEquals(2, cardIntent.getIntExtra("type", 0));
        AnswerErrorCardActivity card = start(AnswerErrorCardActivity.class, cardIntent);
        clickItem(card.findViewById(R.id.rv_card), 1);
        // The card's result, tapped at item 1, moves the pager to index 1.
        shadowOf(random).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals(1, pager.getCurrentItem());
        // The move to index 2 is refused: the pager stays at 1 and a dialog holding
        // tv_dialog_money appears.
        pager.setCurrentItem(2);
        idleFor(10);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_money) != null);

        click(random.findViewById(R.id.btn_answer_back));
        // Leaving asks for confirmation, and confirming submits the answers.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_comfirm));
        waitFor(random::isFinishing);
        // The random question's right answer is unknown ahead of time, so the expected outcome is
        // derived: if "A" was wrong the question is in the wrong book and the practice right count
        // is "0", otherwise it is absent and the count is "1".
        boolean right = answered.answer.equals("A");
        assertEquals(!right, wrongBook().contains("\"id\":\"" + answered.id + "\""));
        assertEquals(right ? "1" : "0", post("bank/question_practice", auth()).getJSONObject("data").getString("right"));
    }

    /**
     * Clicks the card button and returns the card intent it launched.
     */
    private Intent sentCard(AnswerRandomActivity random) {
        click(random.findViewById(R.id.layout_answer_card));
        return nextStarted(AnswerErrorCardActivity.class);
    }

    @Test
    public void wrongBook_removeAQuestionThenLaterPagesKeepTheirSlotsAndNotes() throws Exception {
        signIn();
        // Answers for questions 8, 9 and 10 of paper 201; the test relies on all three landing in
        // the wrong book, as "1/3" confirms.
        post("bank/question_three", "uid", auth()[1], "token", auth()[3], "paper_id", "201",
                "result", "[{\"id\":\"8\",\"choose\":\"B\"},{\"id\":\"9\",\"choose\":\"A\"},{\"id\":\"10\",\"choose\":\"A\"}]");
        AnswerErrorActivity book = start(AnswerErrorActivity.class);
        ViewPager pager = book.findViewById(R.id.vp_error);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("1/3", counter(book));
        EditText removedNote = page(book, R.id.vp_error, 0).findViewById(R.id.et_answer_note);
        waitFor(() -> "暂无笔记".equals(removedNote.getHint()));
        // A note is typed on question 8 before it is removed, to show it does not carry over.
        removedNote.setText("错题本第1题的笔记");
        click(book.findViewById(R.id.layout_answer_del));
        waitFor(() -> text(book, R.id.tv_answer_total).equals("2"));
        // Removal deletes question 8 on the server, not only from the pager.
        assertTrue(!wrongBook().contains("\"id\":\"8\""));
        EditText note = page(book, R.id.vp_error, 0).findViewById(R.id.et_answer_note);
        waitFor(() -> "暂无笔记".equals(note.getHint()));
        // Slot 0 now holds question 9 and shows an empty note, not the text typed for the removed
        // question.
        assertEquals("", note.getText().toString());
        // Option index 2 is chosen on slot 1, which now holds question 10.
        clickItem(page(book, R.id.vp_error, 1).findViewById(R.id.rv_answer), 2);
        click(book.findViewById(R.id.layout_answer_card));
        Intent cardIntent = nextStarted(AnswerErrorCardActivity.class);
        assertEquals(3, cardIntent.getIntExtra("type", 0));
        List<?> slots = (List<?>) cardIntent.getSerializableExtra("questions");
        assertEquals("10", ((QuestionsBean) slots.get(1)).id);
        // The choice stays with question 10 in its new slot, recorded as "C".
        assertEquals("C", ((QuestionsBean) slots.get(1)).choose);
        AnswerErrorCardActivity card = start(AnswerErrorCardActivity.class, cardIntent);
        assertEquals("1", text(card, R.id.tv_card_right));

        // a removal answered after a swipe takes out the question it was sent for
        book.findViewById(R.id.layout_answer_del).performClick();
        // Question 9 was showing when the removal was sent; after the swipe the remaining question
        // must be 10, not the one now on screen.
        pager.setCurrentItem(1);
        waitFor(() -> text(book, R.id.tv_answer_total).equals("1"));
        click(book.findViewById(R.id.layout_answer_card));
        assertEquals("10", ((QuestionsBean) ((List<?>) nextStarted(AnswerErrorCardActivity.class).getSerializableExtra("questions")).get(0)).id);
    }

    @Test
    public void collectedQuestions_openAtTheTappedOneWithItsCard() throws Exception {
        signIn();
        // Questions 3 and 7 are collected on the server first, so the list holds two rows.
        post("bank/question_collect", "uid", auth()[1], "token", auth()[3], "question_id", "3");
        post("bank/question_collect", "uid", auth()[1], "token", auth()[3], "question_id", "7");
        MyCollectQuestionsActivity collected = start(MyCollectQuestionsActivity.class);
        RecyclerView list = collected.findViewById(R.id.rv_sub);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        clickItem(list, 1);
        Answer3Activity answer = follow(Answer3Activity.class, this);
        assertEquals("收藏题目", text(answer, R.id.tv_answer_title));
        ViewPager pager = answer.findViewById(R.id.vp_1);
        // The answer screen opens at the tapped row's index, here 1.
        assertEquals(1, pager.getCurrentItem());
        // the cancel answered after a swipe applies to the question it was sent for
        answer.findViewById(R.id.layout_answer_collect).performClick();
        // The cancel was sent for question 7; swiping to 0 before the reply must still leave
        // question 3 collected and only question 7 cleared.
        pager.setCurrentItem(0);
        waitFor(() -> "取消成功".equals(toast()));
        click(answer.findViewById(R.id.layout_answer_card));
        Intent cardIntent = nextStarted(Answer3CardActivity.class);
        List<?> slots = (List<?>) cardIntent.getSerializableExtra("questions");
        assertEquals(1, ((QuestionsBean) slots.get(0)).is_collect);
        assertEquals(0, ((QuestionsBean) slots.get(1)).is_collect);
        Answer3CardActivity card = start(Answer3CardActivity.class, cardIntent);
        // Tapping card item 1 sends the pager back to index 1.
        clickItem(card.findViewById(R.id.rv_card), 1);
        shadowOf(answer).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void search_byWordsThenSolutionOfAResult() throws Exception {
        signIn();
        QuestionsSearchActivity search = start(QuestionsSearchActivity.class);
        EditText words = search.findViewById(R.id.et_search);
        words.setText("增值税");
        // The clear button appears as soon as the field has text.
        assertEquals(View.VISIBLE, search.findViewById(R.id.btn_search_clear).getVisibility());
        // The keyboard's search action runs the search; these words match three questions.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_search);
        waitFor(() -> results.getAdapter().getItemCount() == 3);
        clickItem(results, 0);
        SearchQuestionsActivity question = follow(SearchQuestionsActivity.class, this);
        RecyclerView options = question.findViewById(R.id.rv_answer);
        waitFor(() -> options.getAdapter() != null && options.getAdapter().getItemCount() == 5);
        // Choosing an option reveals the solutions panel.
        clickItem(options, 2);
        assertEquals(View.VISIBLE, question.findViewById(R.id.layout_answer_solutions).getVisibility());
        // The search screen is still alive under the question screen, so its clear and cancel
        // buttons still work.
        click(search.findViewById(R.id.btn_search_clear));
        assertEquals("", words.getText().toString());
        click(search.findViewById(R.id.btn_search_cancel));
        assertTrue(search.isFinishing());
    }

    @Test
    public void purchase_unpaidMethodsAndACouponOpenTheBank() throws Exception {
        signIn();
        // is_q and is_f at "0" mark both items unbought locally before the screen opens.
        prefs().saveResultString("is_q", "0");
        prefs().saveResultString("is_f", "0");
        BuyQuestionsActivity buy = start(BuyQuestionsActivity.class);
        waitFor(() -> text(buy, R.id.tv_buy_money).contains("98"));
        click(buy.findViewById(R.id.btn_buy));
        // Buying with no payment method chosen only shows a toast.
        assertEquals("请选择支付方式", toast());
        click(buy.findViewById(R.id.btn_choose_alipay));
        click(buy.findViewById(R.id.btn_buy));
        // The alipay route is expected to end in a payment-failed toast here.
        waitFor(() -> "支付失败".equals(toast()));

        // toWeixin captures each request the app sends to the WeChat API, so the pay request can
        // be read back.
        List<BaseReq> sent = toWeixin();
        click(buy.findViewById(R.id.btn_choose_wx));
        click(buy.findViewById(R.id.btn_buy));
        waitFor(() -> !sent.isEmpty());
        assertTrue(((PayReq) sent.get(0)).prepayId.startsWith("wx"));
        // Sending the pay request does not buy anything: the server still reports is_buy "0" for
        // paper 301.
        assertEquals("0", post("bank/get_questions", "uid", auth()[1], "token", auth()[3], "paper_id", "301").getJSONObject("data").getString("is_buy"));

        click(buy.findViewById(R.id.btn_coupon));
        Intent couponIntent = nextStarted(CouponActivity.class);
        CouponActivity coupon = start(CouponActivity.class, couponIntent);
        click(coupon.findViewById(R.id.btn_submit));
        assertEquals("请输入优惠券条码", toast());
        ((EditText) coupon.findViewById(R.id.et_coupon_code)).setText("ABCD1234");
        click(coupon.findViewById(R.id.btn_submit));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent resultIntent = nextStarted(BangFCodeResultActivity.class);
        BangFCodeResultActivity result = start(BangFCodeResultActivity.class, resultIntent);
        assertEquals("恭喜您，使用优惠码成功", text(result, R.id.tv_result));
        click(result.findViewById(R.id.btn_result));
        // Results are handed back in launch order: the result screen to the coupon screen, then
        // the coupon screen to the buy screen.
        shadowOf(coupon).receiveResult(resultIntent, shadowOf(result).getResultCode(), null);
        shadowOf(buy).receiveResult(couponIntent, shadowOf(coupon).getResultCode(), null);
        // The coupon unlocks only the question bank: is_q becomes "1" while is_f stays "0".
        assertEquals("1", prefs().getResultString("is_q", ""));
        assertEquals("0", prefs().getResultString("is_f", ""));
        click(buy.findViewById(R.id.btn_buy));
        // Buy is now refused with an already-bought toast, and the server agrees for paper 301.
        assertEquals("您已经购买", toast());
        assertEquals("1", post("bank/get_questions", "uid", auth()[1], "token", auth()[3], "paper_id", "301").getJSONObject("data").getString("is_buy"));
    }

    @Test
    public void weixinPay_answerFromWeixinAndItsNotificationDecideThePurchase() throws Exception {
        signIn();
        prefs().saveResultString("is_q", "");
        BuyQuestionsActivity buy = start(BuyQuestionsActivity.class);
        // With is_q cleared, the buy screen refills it from the server, "0" before payment.
        waitFor(() -> "0".equals(prefs().getResultString("is_q", "")));
        List<BaseReq> sent = toWeixin();
        click(buy.findViewById(R.id.btn_choose_wx));
        click(buy.findViewById(R.id.btn_buy));
        waitFor(() -> !sent.isEmpty());
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Cancel and error answers from WeChat each give their own toast and leave the purchase
        // unmade.
        fromWeixin(WXPayEntryActivity.class, resp);
        waitFor(() -> "支付取消".equals(toast()));
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        fromWeixin(WXPayEntryActivity.class, resp);
        waitFor(() -> "支付错误".equals(toast()));
        assertEquals("0", prefs().getResultString("is_q", ""));

        // The server is told the prepay id was paid before the success answer arrives, since the
        // purchase is decided by that notification as well.
        server.weixinPaid(((PayReq) sent.get(0)).prepayId);
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // fromWeixin returns the pay entry screen, which finishes after handling the answer.
        assertTrue(fromWeixin(WXPayEntryActivity.class, resp).isFinishing());
        waitFor(() -> "支付成功".equals(toast()));
        assertEquals("1", prefs().getResultString("is_q", ""));
        // The buy screen stays open after a successful payment.
        assertFalse(buy.isFinishing());
        // Clearing is_q and opening the screen again reads "1" back from the server, so the
        // purchase is kept server-side.
        prefs().saveResultString("is_q", "");
        start(BuyQuestionsActivity.class);
        waitFor(() -> "1".equals(prefs().getResultString("is_q", "")));
        assertEquals("1", post("bank/get_questions", "uid", auth()[1], "token", auth()[3], "paper_id", "301").getJSONObject("data").getString("is_buy"));
    }
}
