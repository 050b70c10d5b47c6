package ixririo.com.gynae;

import Helper.SQLiteHandler;

import Model.Vaccination;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

/**
 * A row a vaccine of one child: its name, its due day (the date of birth plus the vaccine's days)
 * and a check box that is stored as soon as it changes.
 */
public class VaccineListAdapter extends ArrayAdapter<Vaccination> {

    SQLiteHandler db;
    Calendar dateOfBirth = Calendar.getInstance();

    /**
     * date is the child's date of birth as ChildInformationActivity stores it, year-month-day.
     */
    public VaccineListAdapter(Context context, List<Vaccination> vaccinationList, String date) {
        super(context, R.layout.list_item_vaccine, vaccinationList);
        db = new SQLiteHandler(context);
        String[] parts = date.split("-");
        dateOfBirth.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_item_vaccine, parent, false);
        final Vaccination vaccination = getItem(position);

        Calendar dueDay = (Calendar) dateOfBirth.clone();
        dueDay.add(Calendar.DAY_OF_MONTH, Integer.parseInt(vaccination.getDays()));
        ((TextView) view.findViewById(R.id.txt_vaccine_name)).setText(vaccination.getName());
        ((TextView) view.findViewById(R.id.txt_due_day)).setText(dueDay.get(Calendar.DAY_OF_MONTH) + "-"
                + (dueDay.get(Calendar.MONTH) + 1) + "-" + dueDay.get(Calendar.YEAR));

        CheckBox chkVaccine = (CheckBox) view.findViewById(R.id.chk_vaccine);
        // A recycled row must not store the state it is set to
        chkVaccine.setOnCheckedChangeListener(null);
        chkVaccine.setChecked(vaccination.getIsChecked().contentEquals("1"));
        chkVaccine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vaccination.setIsChecked(isChecked ? "1" : "0");
                db.updateVaccine(vaccination.getKey(), vaccination.getIsChecked());
            }
        });
        return view;
    }
}
