/*
 * Reads the student list saved as JSON in the default shared preferences under "studentList" and
 * routes the user by its size. With no students it shows a warning dialog that leads to
 * OneTimeLoginActivity. With more than one it lists them through CustomSchoolAdapter. With exactly
 * one it skips the list and starts Splash_sliding directly. All of this runs once from onCreate
 * through init.
 */
package com.school.itacschool.schoolList;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.school.itacschool.DTO.StudentDTO;
import com.school.itacschool.R;
import com.school.itacschool.activity.Splash_sliding;
import com.school.itacschool.login.OneTimeLoginActivity;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.io.Serializable;
import java.util.List;

public class SchoolListActivity extends AppCompatActivity {
   private RecyclerView mRecyclerViewSchoolList;
    private CustomSchoolAdapter schoolAdapter;
    private ItemClickListener itemClickListener;
    List<StudentDTO> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schol_list_activty);
        init();
    }
    private void init(){
        mRecyclerViewSchoolList= (RecyclerView)findViewById(R.id.recycle_school_list);
        mRecyclerViewSchoolList.setHasFixedSize(true);
        mRecyclerViewSchoolList.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewSchoolList.setItemAnimator(new DefaultItemAnimator());
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The default is an empty string. Gson returns null for empty input, so a missing key
        // falls into the error dialog below.
        String studentList=sharedPreferences.getString("studentList","");
        Gson gson = new Gson();
        list = gson.fromJson(studentList, new TypeToken<List<StudentDTO>>() {
        }.getType());
        getIntent();
        if(list==null||list.isEmpty()) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Error!")
                    .setContentText("Some error occured, please relogin again!!")
                    .setConfirmText("Relogin")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            Intent intent = new Intent(SchoolListActivity.this, OneTimeLoginActivity.class);
                            // The login screen is started without finishing this activity, so this
                            // activity stays on the back stack.
                            startActivity(intent);
                        }
                    })
                    .show();
        }else {

            // The list is non-empty here. For example, two students show the list, and one student
            // goes straight to Splash_sliding.
            if (list.size() > 1) {
                schoolAdapter = new CustomSchoolAdapter(getApplicationContext(), list, itemClickListener);
                mRecyclerViewSchoolList.setAdapter(schoolAdapter);
            } else {
                // These extras use the same keys and conversions as the adapter's click handler.
                // Splash_sliding therefore gets the same data whether reached from the list or
                // directly.
                Intent intent1 = new Intent(this, Splash_sliding.class);
                StudentDTO objStudent = list.get(0);
                intent1.putExtra("orgName", objStudent.getOrgName());
                intent1.putExtra("orgId", objStudent.getOrgId());
                intent1.putExtra("StudentName", objStudent.getStudentName());
                intent1.putExtra("StudentId", objStudent.getStudentId());
                intent1.putExtra("StudentImage", objStudent.getOrgIcon());
                intent1.putExtra("orgLat", objStudent.getOrgLat().toString());
                intent1.putExtra("orgLong", objStudent.getOrgLong().toString());
                intent1.putExtra("List", (Serializable) list);
                startActivity(intent1);
            }
        }
    }

}
