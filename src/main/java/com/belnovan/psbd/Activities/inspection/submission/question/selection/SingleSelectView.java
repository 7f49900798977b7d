/*
 * Shows one question with a spinner of answers and reports which one was picked. init(Question)
 * stores the language flag and the label, then init(List) turns the answers into descriptors
 * headed by a placeholder, gives them to a new AnswerCellAdapter and listens for picks. The
 * listener records the chosen Answer and its index. getAnswer and getOptionID read those values
 * and defer to the base view while index 0, the placeholder, is selected. Only the first inner
 * list of the nested cell lists is ever used.
 */
package com.belnovan.psbd.Activities.inspection.submission.question.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnovan.psbd.Activities.inspection.submission.model.Answer;
import com.belnovan.psbd.Activities.inspection.submission.model.Question;
import com.belnovan.psbd.Activities.inspection.submission.question.BaseQuestionView;
import com.belnovan.psbd.Activities.inspection.submission.question.selection.rv.AnswerCellAdapter;
import com.belnovan.psbd.Activities.inspection.submission.question.selection.rv.AnswerCellDescriptor;
import com.belnovan.psbd.R;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectView extends BaseQuestionView {

    private final TextView mQuestionNameTv;
    private TextView mDay;
    private TextView mFromTo;
    private  boolean arabic;
    final List<AnswerCellDescriptor> selectedCells = new ArrayList<>();
    private List<List<AnswerCellDescriptor>> selectionCells;
    private AnswerCellAdapter mSingleSelectionRVAdapter;
    private Answer selectedAnswer;
    private int selectedPosition = 0;

    private Context mContext;
    private View root;
    private Spinner mSingleSelectionRV;

    public SingleSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SingleSelectView(Context context) {
        this(context, null);
    }

    public SingleSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    {
        // This instance initializer runs right after super in the three-argument constructor,
        // which every constructor reaches, so the layout is inflated once and the final
        // mQuestionNameTv is set on each path.
        mContext = getContext();
        root = LayoutInflater.from(mContext).inflate(R.layout.view_question_single_select, this);
        mQuestionNameTv = (TextView) root.findViewById(R.id.id_form_question);
        mSingleSelectionRV = (Spinner) root.findViewById(R.id.id_form_answer);

    }

    /**
     * arabic must already be set, as init(Question) does, because both the labels and the new
     * adapter read it here.
     */
    public void init(List<Answer> answers) {

        selectionCells = getAnswerCells(answers);
        mSingleSelectionRVAdapter = new AnswerCellAdapter(arabic,mContext);

        mSingleSelectionRV.setOnItemSelectedListener(
                new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // position indexes the same list the adapter holds, so 0 gives the
                            // placeholder's empty Answer and 2 gives the second real answer.
                            List<AnswerCellDescriptor> cells = selectionCells.get(0);
                            selectedAnswer = cells.get(position).getAnswer();
                            selectedPosition = position;
                            mSingleSelectionRVAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // The cells are copied into the adapter before it is attached, so the spinner reads the
        // full count as soon as it is set.
        mSingleSelectionRVAdapter.clearList(selectionCells.get(0));
        mSingleSelectionRV.setAdapter(mSingleSelectionRVAdapter);


    }
    /**
     * Builds a single inner list with the placeholder at index 0, then one descriptor per answer
     * in input order, each holding its own index. For answers A and B this gives placeholder 0, A
     * 1, B 2. An empty answer list leaves only the placeholder.
     */
    List<List<AnswerCellDescriptor>> getAnswerCells(List<Answer> answerOptions) {

        List<List<AnswerCellDescriptor>> cells = new ArrayList<>();

        List<AnswerCellDescriptor> cell = new ArrayList<>();
        cells.add(cell);

        String temp = getContext().getString(R.string.inspectionSelectAnswer);

        // placeholder entry at position 0 ("select an answer")
        AnswerCellDescriptor option = new AnswerCellDescriptor(new Answer(), temp, 0);

        cell.add(option);

        for (Answer timeIndex : answerOptions) {

            String dateString = arabic ? timeIndex.getTextValueAr() : timeIndex.getTextValueEn();
            AnswerCellDescriptor cellDescriptor = new AnswerCellDescriptor(timeIndex, dateString, cell.size());
            cell.add(cellDescriptor);
        }
        return cells;
    }

    public void init(Question question) {
        arabic = question.isArabic();
        setQuestion(arabic ? question.getNameAr() : question.getNameEn());

        init(question.getAnswers());


    }

    public void setQuestion(String question) {
        mQuestionNameTv.setText(question);
    }



    @Override
    public String getAnswer() {
        // Index 0 returns the base answer and never reads selectedAnswer, which is still null
        // before the first selection event. Otherwise the English text is returned even when
        // Arabic labels are shown.
        return  (selectedPosition == 0) ? super.getAnswer() : selectedAnswer.getTextValueEn();
    }

    @Override
    public Long getOptionID() {
        // The same rule applies: only a real option supplies its Answer's id.
        return (selectedPosition == 0) ? super.getOptionID() : selectedAnswer.getId();
    }


}
