/*
 * Shows a list of StudentDTO entries as school_item rows with the organization name and student
 * name, and opens Splash_sliding for the row the user taps or long-presses. On each bind,
 * onBindViewHolder gives the ViewHolder a new ItemClickListener that captures that row's student.
 * The ViewHolder sends both click kinds to that listener. The listener puts the student's
 * organization and student fields, as strings or ids, into the intent, along with the whole list.
 */
package com.school.itacschool.schoolList;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.school.itacschool.DTO.StudentDTO;
import com.school.itacschool.R;
import com.school.itacschool.activity.Splash_sliding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class CustomSchoolAdapter extends RecyclerView.Adapter<CustomSchoolAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads
     * whatever list it was given.
     */
    private List<StudentDTO> datalist = new ArrayList<StudentDTO>();
    public Context mContext;
    private ItemClickListener clickListener;


    public CustomSchoolAdapter(Context context, List<StudentDTO> itemList, ItemClickListener clickListener) {
        mContext = context;
        this.clickListener=clickListener;
        datalist = itemList;
    }

    @Override
    public CustomSchoolAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.school_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomSchoolAdapter.ViewHolder holder,final int position) {
        // The listener below captures this object rather than the position. A later click
        // therefore opens the student currently bound to the holder, even after the list shifts.
        final StudentDTO objStudent = datalist.get(position);
        Log.i("position===",objStudent.getOrgName());
        holder.mTxtSchool.setText(objStudent.getOrgName());
        holder.mTxtStudent.setText(objStudent.getStudentName());

        // Holders are recycled, so the listener is replaced on every bind. Otherwise a reused row
        // would still open the student it showed before.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                Intent intent=new Intent(view.getContext(),Splash_sliding.class);
                intent.putExtra("orgName",objStudent.getOrgName());
                intent.putExtra("orgId",objStudent.getOrgId());
                intent.putExtra("StudentName",objStudent.getStudentName());
                intent.putExtra("StudentId",objStudent.getStudentId());
                intent.putExtra("StudentImage",objStudent.getOrgIcon());
                // The coordinates are sent as strings through toString, so a null latitude or
                // longitude throws here rather than sending an empty extra.
                intent.putExtra("orgLat",objStudent.getOrgLat().toString());
                intent.putExtra("orgLong",objStudent.getOrgLong().toString());
                // The cast throws ClassCastException unless the list's runtime class is
                // Serializable. An ArrayList passes this cast.
                intent.putExtra("List", (Serializable) datalist);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
        public TextView mTxtSchool;
        public TextView mTxtStudent;
        public ImageView mImgSchool;
        public CardView card_view;
        private ItemClickListener itemClickListener;

        public void setItemClickListener(ItemClickListener itemClickListener){
            this.itemClickListener=itemClickListener;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            mImgSchool=(ImageView)itemView.findViewById(R.id.img_school);
            mTxtSchool=(TextView)itemView.findViewById(R.id.txt_school);
            card_view= (CardView) itemView.findViewById(R.id.card_view);
            mTxtStudent=(TextView)itemView.findViewById(R.id.txt_student);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);


        }


        @Override
        public void onClick(View v) {
            itemClickListener.onClick(v,getAdapterPosition(),false);
        }

        @Override
        public boolean onLongClick(View v) {
            itemClickListener.onClick(v,getAdapterPosition(),true);

            // Returning true consumes the long press, so a single click is not also delivered
            // after it.
            return true;
        }
    }
}
