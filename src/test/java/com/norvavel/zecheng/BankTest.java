/*
 * Tests the question bank: the subjects tab, and chapter practice from the catalogue through
 * answering, answer card, hand-in and review. Also covers paid prediction papers, the timed paper
 * with its countdown and exit guard, and per-question collect, note, comment, feedback and the
 * strengthen summary. Answer screens are built from intents made by paper and timedPaper, or
 * followed from the screen that started them. Options are chosen through the ViewPager's fragment
 * views, and card results are passed back by hand with receiveResult.
 */
package com.norvavel.zecheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.zecheng.activity.Answer1Activity;
import com.norvavel.zecheng.activity.Answer1CardActivity;
import com.norvavel.zecheng.activity.Answer2Activity;
import com.norvavel.zecheng.activity.Answer2CardActivity;
import com.norvavel.zecheng.activity.Answer3CardActivity;
import com.norvavel.zecheng.activity.Answer4Activity;
import com.norvavel.zecheng.activity.AnswerRandomActivity;
import com.norvavel.zecheng.activity.BuyQuestionsActivity;
import com.norvavel.zecheng.activity.InstructionsActivity;
import com.norvavel.zecheng.activity.MainActivity;
import com.norvavel.zecheng.activity.MyCollectQuestionsActivity;
import com.norvavel.zecheng.activity.MyNoteActivity;
import com.norvavel.zecheng.activity.QuestionFeedBackActivity;
import com.norvavel.zecheng.activity.QuestionsSearchActivity;
import com.norvavel.zecheng.activity.ResultActivity;
import com.norvavel.zecheng.activity.StrengthenActivity;
import com.norvavel.zecheng.activity.SubjectActivity;
import com.norvavel.zecheng.activity.TitleActivity;
import com.norvavel.zecheng.adapter.FragmentVPAdapter;
import com.norvavel.zecheng.bean.SubjectBean;
import com.norvavel.zecheng.bean.SubjectsBean;
import com.norvavel.zecheng.bean.TitleBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankTest extends AppTest {

    static View page(Activity answer, int pager, int i) {
        // Fragment.getView is null until the fragment has created its view, so the page must
        // already have been built by the pager.
        return ((FragmentVPAdapter) ((ViewPager) answer.findViewById(pager)).getAdapter()).getItem(i).getView();
    }

    /** Chooses option letter on page i of the pager. */
    static void choose(Activity answer, int pager, int i, char letter) {
        // Letters map to rows from 0, so 'D' taps row 3 of the option list.
        clickItem(page(answer, pager, i).findViewById(R.id.rv_answer), letter - 'A');
    }

    /**
     * Static, so it needs the test instance to read the started-activity queue through
     * nextStarted.
     */
    static <T extends Activity> T follow(Class<T> cls, AppTest test) {
        return start(cls, test.nextStarted(cls));
    }

    private Intent paper(String paperId, int type) {
        // Type 3 builds a prediction paper under project 3, and any other type a chapter paper
        // under project 1. paperId goes into the TitleBean, whose other values are fixed.
        return new Intent(app, Answer1Activity.class).putExtra("projects", new SubjectBean(type == 3 ? "3" : "1", type == 3 ? "考前押题" : "章节练习"))
                .putExtra("subjects", new SubjectsBean()).putExtra("title", new TitleBean(paperId, "", "", "", "", "20", "")).putExtra("type", type);
    }

    private Intent timedPaper() {
        return new Intent(app, Answer2Activity.class).putExtra("projects", new SubjectBean("2", "历年真题"))
                .putExtra("subjects", new SubjectsBean()).putExtra("title", new TitleBean("201", "21", "2026年真题卷", "", "4", "30", ""));
    }

    private Answer1Activity openPaper(String paperId, int type) {
        Answer1Activity answer = start(Answer1Activity.class, paper(paperId, type));
        // The pager gets its adapter only once the questions have arrived, so this waits on the
        // backend.
        waitFor(() -> ((ViewPager) answer.findViewById(R.id.vp_1)).getAdapter() != null);
        return answer;
    }

    @Test
    public void subjectsTab_pictureSixEntriesGiftAndSearch() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.btn_main_subject));
        RecyclerView entries = main.findViewById(R.id.rv_subject);
        // Entry 1 of the six opens the paper list with type 2; the gift and search buttons each
        // start their own screen.
        waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 6);
        clickItem(entries, 1);
        Intent papers = nextStarted(TitleActivity.class);
        assertEquals("历年真题", ((SubjectBean) papers.getSerializableExtra("projects")).name);
        assertEquals(2, papers.getIntExtra("type", 0));
        click(main.findViewById(R.id.btn_subject_gift));
        nextStarted(BuyQuestionsActivity.class);
        click(main.findViewById(R.id.tv_subject_search));
        nextStarted(QuestionsSearchActivity.class);
    }

    @Test
    public void chapterPractice_catalogueToSolutionCardAndResult() throws Exception {
        signIn();
        SubjectActivity subjects = start(SubjectActivity.class, new Intent(app, SubjectActivity.class).putExtra("projects", new SubjectBean("1", "章节练习")).putExtra("type", 1));
        RecyclerView rows = subjects.findViewById(R.id.rv_sub);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The catalogue, the paper list and the instructions screen are each followed to the
        // screen their tap starts.
        clickItem(rows, 0);
        TitleActivity titles = follow(TitleActivity.class, this);
        RecyclerView paperRows = titles.findViewById(R.id.rv_sub);
        waitFor(() -> paperRows.getAdapter() != null && paperRows.getAdapter().getItemCount() == 1);
        clickItem(paperRows, 0);
        InstructionsActivity instructions = follow(InstructionsActivity.class, this);
        click(instructions.findViewById(R.id.btn_start));
        Answer1Activity answer = follow(Answer1Activity.class, this);
        waitFor(() -> ((ViewPager) answer.findViewById(R.id.vp_1)).getAdapter() != null);
        // The counter reads current/total, so this paper has five questions.
        assertEquals("1/5", counter(answer));

        // Choosing shows the solution block at once, but the resolution text arrives later and is
        // waited for.
        choose(answer, R.id.vp_1, 0, 'D');
        View first = page(answer, R.id.vp_1, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_answer_solutions).getVisibility());
        waitFor(() -> ((TextView) first.findViewById(R.id.tv_answer_resolution)).getText().toString().contains("正确答案是D"));
        ((ViewPager) answer.findViewById(R.id.vp_1)).setCurrentItem(1);
        idleFor(10);
        choose(answer, R.id.vp_1, 1, 'B');

        click(answer.findViewById(R.id.layout_answer_card));
        Intent cardIntent = nextStarted(Answer1CardActivity.class);
        Answer1CardActivity card = start(Answer1CardActivity.class, cardIntent);
        // One right and one wrong: D on the first question counts as right and B on the second as
        // wrong.
        assertEquals("1", text(card, R.id.tv_card_right));
        assertEquals("1", text(card, R.id.tv_card_error));
        clickItem(card.findViewById(R.id.rv_card), 3);
        // The card's result is handed over by hand; tapping card row 3 moves the pager to index 3.
        shadowOf(answer).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals(3, ((ViewPager) answer.findViewById(R.id.vp_1)).getCurrentItem());

        // A second card built from the same intent submits; with three questions unanswered, the
        // dialog asks for confirmation before handing in.
        card = start(Answer1CardActivity.class, cardIntent);
        click(card.findViewById(R.id.btn_card_submit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您还有题目未做完，确定交卷吗?", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        click(confirm.findViewById(R.id.btn_dialog_comfirm));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ResultActivity result = follow(ResultActivity.class, this);
        // One right out of five gives the score 1 and a 20% right rate, and handing in finishes
        // the answer screen.
        assertEquals("1", text(result, R.id.tv_result_score));
        assertEquals("5", text(result, R.id.tv_result_totalscore));
        assertEquals("1", text(result, R.id.tv_result_error));
        assertEquals("20%", text(result, R.id.tv_result_rightrate));
        assertTrue(answer.isFinishing());

        // The wrong-only review holds the single wrong question, while the full review holds all
        // five; its card moves the pager the same way the answer card does.
        click(result.findViewById(R.id.layout_result_error));
        Answer4Activity review = follow(Answer4Activity.class, this);
        waitFor(() -> ((ViewPager) review.findViewById(R.id.vp_1)).getAdapter() != null);
        assertEquals("1", text(review, R.id.tv_answer_total));
        click(result.findViewById(R.id.layout_result_all));
        Answer4Activity all = follow(Answer4Activity.class, this);
        waitFor(() -> ((ViewPager) all.findViewById(R.id.vp_1)).getAdapter() != null);
        assertEquals("5", text(all, R.id.tv_answer_total));
        click(all.findViewById(R.id.layout_answer_card));
        Intent allCard = nextStarted(Answer3CardActivity.class);
        Answer3CardActivity card3 = start(Answer3CardActivity.class, allCard);
        assertEquals("0", text(card3, R.id.tv_card_right));
        clickItem(card3.findViewById(R.id.rv_card), 2);
        shadowOf(all).receiveResult(allCard, shadowOf(card3).getResultCode(), shadowOf(card3).getResultIntent());
        assertEquals(2, ((ViewPager) all.findViewById(R.id.vp_1)).getCurrentItem());
    }

    @Test
    public void predictions_stopAtTheFreePagesUnlessBought() throws Exception {
        signIn();
        Answer1Activity answer = openPaper("301", 3);
        ViewPager pager = answer.findViewById(R.id.vp_1);
        // Moving to page 2 is pushed back to 1 and a dialog with a price view opens, so without
        // buying only the first two pages can be reached.
        pager.setCurrentItem(1);
        idleFor(10);
        pager.setCurrentItem(2);
        idleFor(10);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_money) != null);
    }

    @Test
    public void timedPaper_countdownBackKeyCardAndHandIn() throws Exception {
        signIn();
        Answer2Activity answer = start(Answer2Activity.class, timedPaper());
        waitFor(() -> ((ViewPager) answer.findViewById(R.id.vp_2)).getAdapter() != null);
        // Two seconds of looper time tick the countdown, which must then start with 29:5.
        idleFor(2000);
        assertTrue(text(answer, R.id.tv_answer_time).startsWith("29:5"));
        choose(answer, R.id.vp_2, 0, 'A');

        // The back key is consumed and opens the exit dialog instead of finishing; cancel leaves
        // the paper open.
        assertTrue(answer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(answer.isFinishing());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("计时练习中，确定退出吗?", ((TextView) exit.findViewById(R.id.tv_dialog_title)).getText().toString());
        click(exit.findViewById(R.id.btn_dialog_cancel));
        // With the submit path failing, confirming the exit shows the failure toast and the screen
        // stays open.
        try (AutoCloseable offline = offline("bank/question_three")) {
            answer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_comfirm));
            waitFor(() -> "提交失败".equals(toast()));
        }
        assertFalse(answer.isFinishing());

        click(answer.findViewById(R.id.layout_answer_card));
        Answer2CardActivity card = follow(Answer2CardActivity.class, this);
        // Submitting from the card then hands in: the one chosen answer, A, scores 1 of 4.
        click(card.findViewById(R.id.btn_card_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_comfirm));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ResultActivity result = follow(ResultActivity.class, this);
        assertEquals("1", text(result, R.id.tv_result_score));
        assertEquals("4", text(result, R.id.tv_result_totalscore));
    }

    @Test
    public void feedbackWithNoQuestionsLoaded_opensNothing() throws Exception {
        signIn();
        // With both question paths failing no screen has questions; settle lands each failure
        // before the feedback tap, and none of the taps may start anything.
        try (AutoCloseable offline = offline("bank/get_questions", "bank/get_may_question")) {
            for (Activity answer : new Activity[]{start(Answer1Activity.class, paper("102", 1)), start(Answer2Activity.class, timedPaper()), start(AnswerRandomActivity.class)}) {
                settle();
                click(answer.findViewById(R.id.layout_answer_feedback));
            }
        }
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void questionActions_collectNoteCommentFeedbackAndStrengthen() throws Exception {
        signIn();
        Answer1Activity answer = openPaper("102", 1);
        // Collect toggles, so three taps end collected; each tap waits for its own answer toast.
        click(answer.findViewById(R.id.layout_answer_collect));
        waitFor(() -> "收藏成功".equals(toast()));
        click(answer.findViewById(R.id.layout_answer_collect));
        waitFor(() -> "取消成功".equals(toast()));
        click(answer.findViewById(R.id.layout_answer_collect));
        waitFor(() -> "收藏成功".equals(toast()));

        choose(answer, R.id.vp_1, 0, 'A');
        View page = page(answer, R.id.vp_1, 0);
        EditText note = page.findViewById(R.id.et_answer_note);
        note.setText("记住13%");
        note.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "笔记已保存".equals(toast()));
        click(answer.findViewById(R.id.tv_answer_comment));
        Dialog comment = ShadowDialog.getLatestDialog();
        click(comment.findViewById(R.id.tv_dialog_send));
        assertEquals("请输入您的评论内容", toast());
        ((EditText) comment.findViewById(R.id.et_dialog)).setText("好题");
        click(comment.findViewById(R.id.tv_dialog_send));
        waitFor(() -> ((RecyclerView) page.findViewById(R.id.rv_answer_comment)).getAdapter().getItemCount() == 1);

        Answer1Activity again = openPaper("102", 1);
        // A second screen for the same paper shows the saved note once it loads.
        waitFor(() -> ((EditText) page(again, R.id.vp_1, 0).findViewById(R.id.et_answer_note)).getText().toString().equals("记住13%"));

        click(answer.findViewById(R.id.layout_answer_feedback));
        QuestionFeedBackActivity feedback = follow(QuestionFeedBackActivity.class, this);
        // Feedback checks the error type, then the content, then the phone, each toast appearing
        // right after the click.
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请选择报错类型", toast());
        click(feedback.findViewById(R.id.rb_feedback2));
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入反馈内容", toast());
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("答案有误");
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入联系电话", toast());
        ((EditText) feedback.findViewById(R.id.et_feedback_tel)).setText("13800000000");
        click(feedback.findViewById(R.id.btn_submit));
        waitFor(feedback::isFinishing);

        click(answer.findViewById(R.id.btn_answer_back));
        // Confirming the back dialog hands the paper in and opens ResultActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_comfirm));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        nextStarted(ResultActivity.class);

        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.btn_main_subject));
        RecyclerView entries = main.findViewById(R.id.rv_subject);
        waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 6);
        // Clears earlier starts so the peek below sees only the strengthen screen that entry 5
        // starts.
        shadowOf(app).clearNextStartedActivities();
        clickItem(entries, 5);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        StrengthenActivity strengthen = follow(StrengthenActivity.class, this);
        // The summary counts the one wrong A answer: zero right, one wrong and 14 not done. Its
        // collect and note rows each list one item.
        assertEquals("0", text(strengthen, R.id.tv_right));
        assertEquals("1", text(strengthen, R.id.tv_error));
        assertEquals("14", text(strengthen, R.id.tv_notdo));
        click(strengthen.findViewById(R.id.layout_collect));
        MyCollectQuestionsActivity collected = follow(MyCollectQuestionsActivity.class, this);
        waitFor(() -> ((RecyclerView) collected.findViewById(R.id.rv_sub)).getAdapter().getItemCount() == 1);
        click(strengthen.findViewById(R.id.layout_note));
        MyNoteActivity notes = follow(MyNoteActivity.class, this);
        waitFor(() -> ((RecyclerView) notes.findViewById(R.id.rv_note)).getAdapter().getItemCount() == 1);
    }
}
