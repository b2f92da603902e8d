/*
 * Walks the user through four feedback questions on one screen, one at a time: a single-choice
 * rating, two sets of check boxes and a free-text comment. checkLayout holds the current step from
 * 0 to 3. Each press of the submit button checks that the step has an answer, stores it as a
 * string in answer1 to answer4, hides that question's layout and shows the next. The last step
 * hands all four strings to Feedback_Post and executes it. In question 2 the fourth box excludes
 * the other three, which onClick enforces as boxes are tapped.
 */
package com.school.itacschool.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bosphere.filelogger.FL;
import com.school.itacschool.R;
import com.school.itacschool.helper.CustomSweetDialog;
import com.school.itacschool.task.Feedback_Post;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    //Question LinearLayout
    private LinearLayout ques1, ques2, ques3, ques4;
    /**
     * Step index from 0 to 3 naming the question on screen; feedSubmitMethod branches on it and
     * moves it forward by one after each accepted answer.
     */
    private int checkLayout;

    private EditText comment;

    private CheckBox ques2Box1, ques2Box2, ques2Box3, ques2Box4,
            ques3Box1, ques3Box2, ques3Box3, ques3Box4;
    private RadioGroup radioGroup;
    private RadioButton excellentRadio, okRadio, notBadRadio, badRadio;
    private ScrollView mScrollMain;
    private Button feedSubmit;

    //Get Values are instantiated for storing values of Results
    private String answer1 = "", answer2 = "", answer3 = "", answer4 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Only portrait view is fixed
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_feedback);

        // toolbar fancy stuff
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);

        try {

            mScrollMain = findViewById(R.id.mainScroll);

            comment = (EditText) findViewById(R.id.editComments);
            //Declaring LinearLayouts
            ques1 = (LinearLayout) findViewById(R.id.layout_Ques1);
            ques2 = (LinearLayout) findViewById(R.id.layout_Ques2);
            ques3 = (LinearLayout) findViewById(R.id.layout_Ques3);
            ques4 = (LinearLayout) findViewById(R.id.layout_Ques4);

            //Declaring radio group and buttons for Ques1
            radioGroup = findViewById(R.id.question1_RG);
            excellentRadio = findViewById(R.id.radioExcellent);
            okRadio = findViewById(R.id.radioOK);
            notBadRadio = findViewById(R.id.radioNotBad);
            badRadio = findViewById(R.id.radioBad);

            //Declaring check boxes for Ques2
            ques2Box1 = (CheckBox) findViewById(R.id.checkBox1_Ques2);
            ques2Box2 = (CheckBox) findViewById(R.id.checkBox2_Ques2);
            ques2Box3 = (CheckBox) findViewById(R.id.checkBox3_Ques2);
            ques2Box4 = (CheckBox) findViewById(R.id.checkBox4_Ques2);

            //Declaring check boxes for Ques3
            ques3Box1 = (CheckBox) findViewById(R.id.checkBox1_Ques3);
            ques3Box2 = (CheckBox) findViewById(R.id.checkBox2_Ques3);
            ques3Box3 = (CheckBox) findViewById(R.id.checkBox3_Ques3);
            ques3Box4 = (CheckBox) findViewById(R.id.checkBox4_Ques3);


            feedSubmit = (Button) findViewById(R.id.submit_btn);

            //Fixing layout to show them as per showing one after another
            if (ques1.isShown()) {
                // The form starts at the first layout found shown; if none is, checkLayout keeps
                // its field default of 0, the same as this case.
                checkLayout = 0;
            } else if (ques2.isShown()) {
                checkLayout = 1;
            } else if (ques3.isShown()) {
                checkLayout = 2;
            } else if (ques4.isShown()) {
                checkLayout = 3;
            }


            //ques2Box click listeners
            ques2Box1.setOnClickListener(this);
            // Only question 2's four boxes get this activity as click listener, for the
            // exclusivity rules in onClick; question 3's boxes can be combined freely.
            ques2Box2.setOnClickListener(this);
            ques2Box3.setOnClickListener(this);
            ques2Box4.setOnClickListener(this);

            //Feedback Submit button on Click Listener
            feedSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    feedSubmitMethod();

                }
            });
        }
        //Catching Exception to get log error.
        catch (Exception e) {
            // Any failure while finding the views or wiring listeners is logged with FL, leaving
            // the form without its submit handler.
            FL.e("result news", e.getMessage(), e);
        }
    }

    private void feedSubmitMethod() {
        if (checkLayout == 0) {

            // The button is disabled while a step is checked and is re-enabled here only once the
            // answer is accepted; on an empty answer it is handed to the warning dialog helper
            // instead.
            feedSubmit.setEnabled(false);

            if (excellentRadio.isChecked() || okRadio.isChecked() || notBadRadio.isChecked() ||
                    badRadio.isChecked()) {
                try {
                    // The checked button is looked up by the group's checked id, and answer1 takes
                    // its label text.
                    int selectId = radioGroup.getCheckedRadioButtonId();
                    View radioButton = findViewById(selectId);
                    answer1 = ((RadioButton) radioButton).getText().toString();
                    ques1.setVisibility(View.GONE);
                    ques2.setVisibility(View.VISIBLE);
                    checkLayout = 1;

                    feedSubmit.setEnabled(true);

                } catch (Exception e) {
                    System.out.println("" + e);
                }
            } else {
                CustomSweetDialog.WarningSweetAlertDialogs(FeedbackActivity.this, "Invalid!!",
                        "Please check atleast one!", feedSubmit);
            }
        } else if (checkLayout == 1) {

            feedSubmit.setEnabled(false);

            if (ques2Box1.isChecked() || ques2Box2.isChecked() || ques2Box3.isChecked() ||
                    ques2Box4.isChecked()) {
                answer2 = question2Values();
                ques1.setVisibility(View.GONE);
                ques2.setVisibility(View.GONE);
                ques3.setVisibility(View.VISIBLE);
                checkLayout = 2;

                feedSubmit.setEnabled(true);
            } else {
                CustomSweetDialog.WarningSweetAlertDialogs(FeedbackActivity.this, "Invalid!!",
                        "Please check atleast one!", feedSubmit);
            }
        } else if (checkLayout == 2) {

            feedSubmit.setEnabled(false);

            if (ques3Box1.isChecked() || ques3Box2.isChecked() || ques3Box3.isChecked() ||
                    ques3Box4.isChecked()) {
                // answer3 is built from fixed sentences, not box labels; with boxes 1 and 3
                // checked it becomes "School announcements, holidays and events made
                // available,Option to contact school or bus driver,". The first case assigns
                // rather than appends, which gives the same result because answer3 starts empty.
                if (ques3Box1.isChecked()) {
                    answer3 = "School announcements, holidays and events made available,";
                }
                if (ques3Box2.isChecked()) {
                    answer3 += "Alerts on bus breakdowns and route changes,";
                }
                if (ques3Box3.isChecked()) {
                    answer3 += "Option to contact school or bus driver,";
                }
                if (ques3Box4.isChecked()) {
                    answer3 += "Show shortest routes to next stops, if you miss the bus";
                }
                ques1.setVisibility(View.GONE);
                ques2.setVisibility(View.GONE);
                ques3.setVisibility(View.GONE);
                ques4.setVisibility(View.VISIBLE);

                feedSubmit.setEnabled(true);
                // The button reads SUBMIT from here on, since the next press posts the answers.
                feedSubmit.setText("SUBMIT");

                // Installed only once question 4 is shown; returning false lets the comment box
                // still handle the touch itself.
                comment.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // Disallow the touch request for parent scroll on touch of child view
                        mScrollMain.requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                checkLayout = 3;
            } else {

                CustomSweetDialog.WarningSweetAlertDialogs(FeedbackActivity.this, "Invalid!!",
                        "Please check atleast one!", feedSubmit);
            }
        } else if (checkLayout == 3) {

            // The button stays enabled at this step, so each press builds and executes a new
            // Feedback_Post with the current answers.
            feedSubmit.setEnabled(true);

            // An empty comment is sent as "no", so answer4 is never empty.
            if (comment.length() == 0) {
                answer4 = "no";
            } else {
                answer4 = comment.getText().toString();
            }

            //Call the Async Task to post the details to server
            Feedback_Post feedback_post = new Feedback_Post(FeedbackActivity.this, answer1, answer2,
                    answer3, answer4);
            feedback_post.execute();
        }
    }

    /**
     * Joins the labels of the checked question 2 boxes in box order, each followed by a comma.
     * With boxes labelled A and C checked it returns "A,C,", and with none checked it returns an
     * empty string.
     */
    private String question2Values() {
        String str2Values = "";
        str2Values += getSelectedValue(ques2Box1);
        str2Values += getSelectedValue(ques2Box2);
        str2Values += getSelectedValue(ques2Box3);
        str2Values += getSelectedValue(ques2Box4);

        return str2Values;
    }

    /**
     * Returns the box's label plus a comma when checked, otherwise an empty string.
     */
    private String getSelectedValue(CheckBox ques2Box) {
        String selectedValue = "";
        if (ques2Box.isChecked()) {
            selectedValue = ques2Box.getText().toString() + ",";
        }
        return selectedValue;
    }

    /**
     * Keeps box 4 of question 2 exclusive: checking any of boxes 1 to 3 unchecks box 4, and
     * checking box 4 unchecks boxes 1 to 3. Unchecking a box changes nothing else; for example,
     * ticking boxes 1 and 2 and then 4 leaves only box 4 checked.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.checkBox1_Ques2) {
            if (ques2Box1.isChecked()) {
                ques2Box4.setChecked(false);
            }
        }
        if (v.getId() == R.id.checkBox2_Ques2) {
            if (ques2Box2.isChecked()) {
                ques2Box4.setChecked(false);
            }
        }
        if (v.getId() == R.id.checkBox3_Ques2) {
            if (ques2Box3.isChecked()) {
                ques2Box4.setChecked(false);
            }
        }

        if (v.getId() == R.id.checkBox4_Ques2) {
            if (ques2Box4.isChecked()) {
                ques2Box1.setChecked(false);
                ques2Box2.setChecked(false);
                ques2Box3.setChecked(false);
                ques2Box4.setChecked(true);
            }
        }
    }

    private boolean getCondition(View v) {
        return (v.getId() == R.id.checkBox1_Ques2 && ques2Box1.isChecked()) ||
                (v.getId() == R.id.checkBox2_Ques2 && ques2Box2.isChecked()) ||
                (v.getId() == R.id.checkBox3_Ques2 && ques2Box3.isChecked());
    }
}
