/*
 * Lists students as rows in a RecyclerView, drawing the row whose id matches the id saved under
 * "StudentId" in blue and the rest in the dark text colour. Tapping or long-pressing a row makes
 * that student current. The student's organisation and name are copied into fields of the hosting
 * TransportActivity and written to the "StudentId", "OTP_callback" and "ITACSchool" preference
 * files, and the list is redrawn so the highlight moves. The activity then closes its sub-menu and
 * looks up the trip. The context given to the constructor must be that activity, since the click
 * handler casts it.
 */
package com.school.itacschool.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.school.itacschool.DTO.StudentDTO;
import com.school.itacschool.R;

import java.util.ArrayList;
import java.util.List;

public class CustomFabAdapter extends RecyclerView.Adapter<CustomFabAdapter.ViewHolder> implements View.OnClickListener {

    private List<StudentDTO> mStudentList;

    private Context mContext;

    /**
     * Shared by every adapter instance; each row click sets it false and reads it again after the
     * trip lookup, so the action bar title and subtitle change only if it is true by then.
     */
    public static boolean routeSelected;

    /**
     * String form of the current student's id, matched against each row's id as the row is bound.
     */
    String selectedStudent = "";

    private FabClickListenerInterface clickListener;


    /**
     * Keeps the caller's list object itself, so rows reflect later changes to it once the adapter
     * is notified.
     */
    public CustomFabAdapter(List<StudentDTO> studentList, Context context, FabClickListenerInterface clickListener) {

        this.mStudentList = new ArrayList<>();
        this.mStudentList = studentList;
        this.mContext = context;
        this.clickListener = clickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        SharedPreferences StudentPrefsId = mContext.getSharedPreferences(
                "StudentId", Context.MODE_PRIVATE);
        // Read when a holder is created and kept up to date by the row clicks. The empty default
        // matches no row unless an id prints as "".
        selectedStudent = StudentPrefsId.getString("StudentId", "");

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fab_item_layout, parent, false);

        return new ViewHolder(itemView);

    }

    //Binding the view items with the data List and set click operation for calling next context
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final StudentDTO studentDetail = mStudentList.get(position);

        Log.i("position===", studentDetail.getStudentName());
        holder.mFabTxtStudent.setText(studentDetail.getStudentName());
        // Ids are compared by their string form, so a stored "12" highlights the row whose id
        // prints as 12.
        if (studentDetail.getStudentId().toString().equals(selectedStudent)) {
            holder.mFabTxtStudent.setTextColor(Color.BLUE);
        } else {
            holder.mFabTxtStudent.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark));
        }

        holder.ll_fab_main.setBackgroundColor(Color.parseColor("#eee6ff"));


        // A fresh listener is attached on every bind. The position it receives is the holder's
        // position at click time, while the id saved and highlighted below comes from
        // studentDetail, captured when the row was bound.
        holder.setItemClickListener(new FabClickListenerInterface() {
            @Override
        public void onClick(View view, int position, boolean isLongClick) {

                routeSelected = false;

                final StudentDTO dto = mStudentList.get(position);

                // Throws ClassCastException unless the adapter was built with a TransportActivity
                // as its context.
                final TransportActivity ta = (TransportActivity) mContext;

                ta.orgId = String.valueOf(dto.getOrgId());
                ta.studentId = String.valueOf(dto.getStudentId());
                // Coordinates go through their string form, so a value that does not parse as a
                // number throws NumberFormatException here.
                ta.orgLat = Double.parseDouble(dto.getOrgLat().toString());
                ta.orgLong = Double.parseDouble(dto.getOrgLong().toString());
                ta.orgName = dto.getOrgName();
                ta.stuName = dto.getStudentName();

                Log.i("studentId", String.valueOf(studentDetail.getStudentId()));

                //Saving the chosen student id in SharedPreferences

                SharedPreferences settingsStudentId = mContext.getSharedPreferences("StudentId",
                        Context.MODE_PRIVATE);
                // commit writes at once, so holders created later read this id in
                // onCreateViewHolder; selectedStudent is set too, for the rows rebound by the
                // notify call.
                settingsStudentId.edit().putString("StudentId",
                        String.valueOf(studentDetail.getStudentId())).commit();
                selectedStudent = String.valueOf(studentDetail.getStudentId());
                // Rebinds every row, turning the newly chosen student blue and the previous one
                // back to the dark colour.
                notifyDataSetChanged();

                // The organisation id goes to a separate "OTP_callback" file under the key
                // "orgid", as well as to "ITACSchool" below.
                SharedPreferences shareOrgIdOTPUrl = ta.getSharedPreferences(
                        "OTP_callback", Context.MODE_PRIVATE);
                SharedPreferences.Editor OTP_editor = shareOrgIdOTPUrl.edit();
                OTP_editor.putString("orgid", ta.orgId); // orgId

                OTP_editor.commit(); // commit changes

                //Saving orgId in SharedPreferences

                SharedPreferences settingsSharedPrefOrgId = ta.getSharedPreferences(
                        "ITACSchool", Context.MODE_PRIVATE);

                SharedPreferences.Editor editorOrgId = settingsSharedPrefOrgId.edit();
                editorOrgId.putString("orgId", ta.orgId); // orgId

                editorOrgId.commit(); // commit changes

                //Saving orgName, orgId, stuName in SharedPreferences

                SharedPreferences settingSharedPref = ta.getSharedPreferences(
                        "ITACSchool", Context.MODE_PRIVATE);

                // Saves all six values of the chosen student; the coordinates are stored as
                // strings made from the parsed doubles.
                SharedPreferences.Editor editor = settingSharedPref.edit();
                editor.putString("orgName", ta.orgName); // orgName of student
                editor.putString("orgId", ta.orgId); // orgId of student
                editor.putString("stuName", ta.stuName); // student name
                editor.putString("StudentId", ta.studentId); // student id
                editor.putString("orgLat", String.valueOf(ta.orgLat)); // Organization Latitude
                editor.putString("orgLong", String.valueOf(ta.orgLong)); // Organization Longitude
                editor.commit(); // commit changes

                Log.i("orgName", studentDetail.getOrgName());

                editor.putString("orgLat", String.valueOf(studentDetail.getOrgLat()));
                editor.putString("orgLong", String.valueOf(studentDetail.getOrgLong()));
                editor.commit();

                //Closing the circular sub-menu
                ta.closeSubMenusFab();

                //Calling methods to get the trip details
                ta.getTripDetails();

                if (routeSelected) {
                    ta.getSupportActionBar().setTitle(studentDetail.getStudentName());
                    ta.getSupportActionBar().setSubtitle(studentDetail.getOrgName());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mStudentList.size();
    }

    @Override
    public void onClick(View v) {

    }

    //Holder class contains the attributes we need to display and for communication with the FAB
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        public ImageView imgFabStudent;
        public TextView mFabTxtStudent;
        public LinearLayout linearLayout;
        public LinearLayout ll_fab_main;
        /**
         * Null until setItemClickListener is called; onBindViewHolder sets it before a row can be
         * clicked.
         */
        private FabClickListenerInterface itemClickListener;


        public ViewHolder(View itemView) {

            super(itemView);

            imgFabStudent = itemView.findViewById(R.id.img_fab_student);
            mFabTxtStudent = itemView.findViewById(R.id.txt_fab_student_name);
            linearLayout = itemView.findViewById(R.id.fab_linear);
            ll_fab_main = itemView.findViewById(R.id.ll_fab_main);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setItemClickListener(FabClickListenerInterface itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Forwards the tap with the position read now, so it follows moves made since binding;
            // the long press below takes the same path with isLongClick true and returns true to
            // consume the event.
            itemClickListener.onClick(v, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            itemClickListener.onClick(v, getAdapterPosition(), true);
            return true;
        }
    }
}
