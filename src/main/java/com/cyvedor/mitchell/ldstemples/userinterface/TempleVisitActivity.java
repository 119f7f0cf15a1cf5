/*
 * Edits one temple visit record: the screen loads a new or stored Visit, lets the user change its
 * notes, date, temple and ten ordinance counters, and writes it back through UserData. onCreate
 * chooses the Visit from the saved state or from the launching intent's visitID and templeName
 * extras. It then wires each control to update the shared static mVisit and set changesMade. The
 * temple comes back from a search screen through onActivityResult, and the date comes from the
 * nested SelectDateFragment, which reaches the visit and the date button through the static
 * fields. Leaving goes through save, cancel or delete, and each of these ends with finish except a
 * save made with no temple.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.database.UserData;
import com.cyvedor.mitchell.ldstemples.model.Visit;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TempleVisitActivity extends AppCompatActivity {

    /**
     * Only ever set to true, by the listeners on the notes box, date button, temple button and
     * counters, or restored from saved state. onBackPressed reads it to decide whether to prompt,
     * and cancel reads it to decide which toast to show.
     */
    private boolean changesMade = false;
    /**
     * Keeps the int default of 0, as nothing in this class assigns it. The same value is passed to
     * startActivityForResult and then matched in onActivityResult.
     */
    private int TEMPLE_REQUEST_CODE;
    private FirebaseAnalytics mFirebaseAnalytics;

    static final Object sDataLock = new Object();
    /**
     * Static so that the static SelectDateFragment can write the chosen date into the visit and
     * refresh the button without holding a reference to the activity. They point at the views and
     * visit of the most recently created screen.
     */
    static EditText mEditText;
    static Button mDateButton, mTempleButton;
    static Visit mVisit;

    /**
     * Add and subtract buttons for the five personal counters and the five family counters, all
     * wired in setUpOrdinanceCards.
     */
    private static ImageButton mBaptismsAdd, mBaptismsSubtract, mConfirmationsAdd, mConfirmationsSubtract, mIniatoriesAdd, mIniatoriesSubtract, mEndowmentsAdd, mEndowmentsSubtract, mSealingsAdd, mSealingsSubtract;
    private static ImageButton mFamilyBaptismsAdd, mFamilyBaptismsSubtract, mFamilyConfirmationsAdd, mFamilyConfirmationsSubtract, mFamilyIniatoriesAdd, mFamilyIniatoriesSubtract, mFamilyEndowmentsAdd, mFamilyEndowmentsSubtract, mFamilySealingsAdd, mFamilySealingsSubtract;
    private static TextView mBaptismsNumber, mConfirmationNumber, mIniatoriesNumber, mEndowmentsNumber, mSealingsNumber;
    private static TextView mFamilyBaptismsNumber, mFamilyConfirmationNumber, mFamilyIniatoriesNumber, mFamilyEndowmentsNumber, mFamilySealingsNumber;

    /**
     * The returned intent has no extras. Callers must add visitID and templeName strings, using
     * "empty" when there is none, because onCreate, save, cancel and delete all read them and call
     * equals on the result.
     */
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, TempleVisitActivity.class);
    }

    /**
     * The back key asks whether to save only when something was changed. Otherwise it leaves
     * through cancel, which finishes with no toast for an unchanged visit.
     */
    public void onBackPressed() {
        if (changesMade) {
            saveChangesDialog();
        } else {
            cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The search screen returns the chosen name as the result intent's data URI string. A
        // cancelled search gives a code other than RESULT_OK and leaves the visit as it was. A
        // returned name X is stored as X and shown on the button as "X Temple".
        if (requestCode == TEMPLE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String returnedResult = data.getData().toString();
                mVisit.setTempleName(returnedResult);
                mTempleButton.setText(returnedResult + " Temple");
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple_visit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The up arrow is replaced by a close icon, and tapping it reaches onOptionsItemSelected
        // as android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle b = getIntent().getExtras();


        // A visitID of "empty" means a new, unsaved visit. Any other value is a key used to load
        // an existing visit from UserData. A recreated screen, as after a rotation, takes back the
        // visit being edited and whether it was changed.
        if (savedInstanceState != null) {
            mVisit = (Visit) savedInstanceState.getSerializable("visit");
            changesMade = savedInstanceState.getBoolean("changesMade");
        } else if (b.getString("visitID").equals("empty")) {
            mVisit = new Visit();
        } else {
            String key = b.getString("visitID");
            // An existing visit is fetched by its key. The same visitID extra later decides
            // whether save updates the visit and whether delete removes it.
            mVisit = UserData.getInstance(getBaseContext()).getVisit(key);
        }

        // A templeName extra presets the temple. It is applied only on a fresh launch, so after
        // recreation a temple picked through the search screen is not overwritten by the extra.
        if (savedInstanceState == null && !b.getString("templeName").equals("empty")) {
            String key = b.getString("templeName");
            mVisit.setTempleName(key);
        }

        mEditText = (EditText) findViewById(R.id.editText);
        // A visit with no notes shows a hint instead of text. The text is set before the watcher
        // is attached, so loading stored notes does not count as a change.
        if (mVisit.getNotes() == null) {
            mEditText.setHint("What did you feel during your visit?");
        } else {
            mEditText.setText(mVisit.getNotes());
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit marks the visit as changed. The typed text is copied into the visit
                // only in save, not here.
                changesMade = true;
            }
        });

        // Set up the date picker button
        mDateButton = (Button) findViewById(R.id.visit_date);
        mDateButton.setText(mVisit.getFormattedDate());
        mDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set as soon as the picker opens, whether or not a date is then
                // chosen, because onDateSet does not set it.
                changesMade = true;
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });
        // Set up the temple picker button
        mTempleButton = (Button) findViewById(R.id.visit_temple);
        // With no temple yet, the button keeps its text from the layout until a temple is picked.
        if (mVisit.getTempleName() != null) {
            mTempleButton.setText(mVisit.getTempleName() + " Temple");
        }
        mTempleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                Intent intent = TempleSearchActivity.newIntent(TempleVisitActivity.this);
                // The search screen reads this extra, and its pick comes back through
                // onActivityResult under TEMPLE_REQUEST_CODE.
                intent.putExtra("loggingVisit", true);
                startActivityForResult(intent, TEMPLE_REQUEST_CODE);
            }
        });

        // Counters are wired last, once mVisit is settled, because each label is filled from the
        // visit.
        setUpOrdinanceCards();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Visit must be Serializable to go into the bundle. The visit and the flag are read back
        // at the top of onCreate, ahead of the intent extras.
        outState.putSerializable("visit", mVisit);
        outState.putBoolean("changesMade", changesMade);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_visit, menu);
        // The delete icon is assigned in code after inflating, so it overrides whatever icon the
        // menu resource gives.
        menu.findItem(R.id.action_delete).setIcon(R.drawable.ic_delete_white_24dp);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar close button leaves without asking, unlike the back key. Here cancel
            // only reports through a toast that changes were dropped.
            case android.R.id.home:
                cancel();
                return true;
            case R.id.action_save:
                save();
                return true;
            case R.id.action_delete:
                deleteDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void delete() {
        Bundle b = getIntent().getExtras();
        // A new visit was never stored, so erasing it only closes the screen. An existing visit is
        // removed from UserData first. Both paths show the same toast.
        if (!b.getString("visitID").equals("empty")) {
            UserData.getInstance(getBaseContext()).deleteVisit(mVisit);
        }
        Toast.makeText(getBaseContext(), "Visit Erased", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Erasing always goes through this confirmation. The negative button does nothing, and the
     * dialog closes on its own.
     */
    private void deleteDialog() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("Erase Visit?")
                .setPositiveButton("Erase Visit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        delete();
                    }
                })
                .setNegativeButton("Nevermind", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();
        dialog.show();
    }

    private void saveChangesDialog() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("Save Changes Made?")
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // If save finds no temple, it shows a toast and the screen stays open, so
                        // the user can pick a temple and then leave again.
                        save();
                    }
                })
                .setNegativeButton("Discard Changes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        cancel();
                    }
                })
                .create();
        dialog.show();
    }

    private void saveDialog() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("Save Visit?")
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        save();
                    }
                })
                .setNegativeButton("Discard", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        cancel();
                    }
                })
                .setNeutralButton("Keep Editing", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //You shouldn't need to do anything here
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Chooses the toast this way: a new visit with changes gets "Visit Discarded", an existing
     * visit with changes gets "Changes not saved", and no changes means no toast. In every case
     * nothing is written to UserData and the screen finishes.
     */
    private void cancel() {

        Bundle b = getIntent().getExtras();

        // If new visit and changes made was clicked
        if (b.getString("visitID").equals("empty")) {
            if (changesMade) {
                Toast.makeText(getBaseContext(), "Visit Discarded", Toast.LENGTH_SHORT).show();
            }
        } else if (changesMade) {
            Toast.makeText(getBaseContext(), "Changes not saved", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private void save() {

        // Notes are copied from the text box first, so both add and update store the current text.
        // The copy happens even when the save is refused for lack of a temple.
        mVisit.setNotes(mEditText.getText().toString());
        Bundle b = getIntent().getExtras();
        // The visitID extra, not anything in the visit, chooses between adding a new record and
        // updating a stored one.
        if (b.getString("visitID").equals("empty")) {
            // A temple is required. Without one, the visit stays unsaved, no analytics event is
            // logged and the screen stays open for another try.
            if (mVisit.getTempleName() == null) {
                Toast.makeText(getBaseContext(), "Please select a temple", Toast.LENGTH_SHORT).show();
            } else {
                UserData.getInstance(getBaseContext()).addVisit(mVisit);
                reportFireBaseAnalytics();
                Toast.makeText(getBaseContext(), "Visit Saved", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            if (mVisit.getTempleName() == null) {
                Toast.makeText(getBaseContext(), "Please select a temple", Toast.LENGTH_SHORT).show();
            } else {
                UserData.getInstance(getBaseContext()).updateVisit(mVisit);
                reportFireBaseAnalytics();
                Toast.makeText(getBaseContext(), "Visit Saved", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Logs the same fixed select-content event after each successful save, whether the visit is
     * new or edited. The bundle carries no details of the visit.
     */
    private void reportFireBaseAnalytics() {
        Bundle notebundle = new Bundle();
        notebundle.putString(FirebaseAnalytics.Param.ITEM_ID, "100");
        notebundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "visit saved");
        notebundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "visit");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, notebundle);
    }

    /**
     * Each of the ten counters follows one pattern: show the visit's current count, then give its
     * add and subtract buttons listeners that mark a change, call the visit's increment or
     * decrement method and read the count back from the visit. Reading it back, rather than adding
     * or subtracting one here, keeps the label equal to whatever the visit holds after its own
     * method runs. For example, a count of 3 with one add tap becomes 4 only if incrementBaptisms
     * raises it.
     */
    private void setUpOrdinanceCards() {

        mBaptismsNumber = (TextView) findViewById(R.id.baptisms_number);
        mBaptismsNumber.setText(Integer.toString(mVisit.getBaptisms()));
        mBaptismsAdd = (ImageButton) findViewById(R.id.baptisms_add);
        mBaptismsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.incrementBaptisms();
                mBaptismsNumber.setText(Integer.toString(mVisit.getBaptisms()));
            }
        });
        mBaptismsSubtract = (ImageButton) findViewById(R.id.baptisms_subtract);
        mBaptismsSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.decrementBaptisms();
                mBaptismsNumber.setText(Integer.toString(mVisit.getBaptisms()));
            }
        });

        // CONFIRMATONS
        mConfirmationNumber = (TextView) findViewById(R.id.confirmations_number);
        mConfirmationNumber.setText(Integer.toString(mVisit.getConfirmations()));
        mConfirmationsAdd = (ImageButton) findViewById(R.id.confirmations_add);
        mConfirmationsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.incrementConfirmations();
                mConfirmationNumber.setText(Integer.toString(mVisit.getConfirmations()));
            }
        });
        mConfirmationsSubtract = (ImageButton) findViewById(R.id.confirmations_subtract);
        mConfirmationsSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.decrementConfirmations();
                mConfirmationNumber.setText(Integer.toString(mVisit.getConfirmations()));
            }
        });

        // INIATORIES
        mIniatoriesNumber = (TextView) findViewById(R.id.initiatories_number);
        mIniatoriesNumber.setText(Integer.toString(mVisit.getIniatorys()));
        mIniatoriesAdd = (ImageButton) findViewById(R.id.initiatories_add);
        mIniatoriesAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.incrementIniatories();
                mIniatoriesNumber.setText(Integer.toString(mVisit.getIniatorys()));
            }
        });
        mIniatoriesSubtract = (ImageButton) findViewById(R.id.initiatories_subtract);
        mIniatoriesSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.decrementIniatories();
                mIniatoriesNumber.setText(Integer.toString(mVisit.getIniatorys()));
            }
        });

        // ENDOWMENTS
        mEndowmentsNumber = (TextView) findViewById(R.id.endowments_number);
        mEndowmentsNumber.setText(Integer.toString(mVisit.getEndowments()));
        mEndowmentsAdd = (ImageButton) findViewById(R.id.endowments_add);
        mEndowmentsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.incrementEndowments();
                mEndowmentsNumber.setText(Integer.toString(mVisit.getEndowments()));
            }
        });
        mEndowmentsSubtract = (ImageButton) findViewById(R.id.endowments_subtract);
        mEndowmentsSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.decrementEndowments();
                mEndowmentsNumber.setText(Integer.toString(mVisit.getEndowments()));
            }
        });

        // SEALINGS
        mSealingsNumber = (TextView) findViewById(R.id.sealings_number);
        mSealingsNumber.setText(Integer.toString(mVisit.getSealings()));
        mSealingsAdd = (ImageButton) findViewById(R.id.sealings_add);
        mSealingsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.incrementSealings();
                mSealingsNumber.setText(Integer.toString(mVisit.getSealings()));
            }
        });
        mSealingsSubtract = (ImageButton) findViewById(R.id.sealings_subtract);
        mSealingsSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.decrementSealings();
                mSealingsNumber.setText(Integer.toString(mVisit.getSealings()));
            }
        });

        // Family Baptisms
        mFamilyBaptismsNumber = (TextView) findViewById(R.id.baptisms_family_number);
        mFamilyBaptismsNumber.setText(Integer.toString(mVisit.getFamilyBaptisms()));
        mFamilyBaptismsAdd = (ImageButton) findViewById(R.id.baptisms_family_add);
        mFamilyBaptismsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.incrementFamilyBaptisms();
                mFamilyBaptismsNumber.setText(Integer.toString(mVisit.getFamilyBaptisms()));
            }
        });
        mFamilyBaptismsSubtract = (ImageButton) findViewById(R.id.baptisms_family_subtract);
        mFamilyBaptismsSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.decrementFamilyBaptisms();
                mFamilyBaptismsNumber.setText(Integer.toString(mVisit.getFamilyBaptisms()));
            }
        });

        // Family Confirmations
        mFamilyConfirmationNumber = (TextView) findViewById(R.id.confirmations_family_number);
        mFamilyConfirmationNumber.setText(Integer.toString(mVisit.getFamilyConfirmations()));
        mFamilyConfirmationsAdd = (ImageButton) findViewById(R.id.confirmations_family_add);
        mFamilyConfirmationsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.incrementFamilyConfirmations();
                mFamilyConfirmationNumber.setText(Integer.toString(mVisit.getFamilyConfirmations()));
            }
        });
        mFamilyConfirmationsSubtract = (ImageButton) findViewById(R.id.confirmations_family_subtract);
        mFamilyConfirmationsSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.decrementFamilyConfirmations();
                mFamilyConfirmationNumber.setText(Integer.toString(mVisit.getFamilyConfirmations()));
            }
        });

        // Family Iniatories
        mFamilyIniatoriesNumber = (TextView) findViewById(R.id.initiatories_family_number);
        mFamilyIniatoriesNumber.setText(Integer.toString(mVisit.getFamilyIniatorys()));
        mFamilyIniatoriesAdd = (ImageButton) findViewById(R.id.initiatories_family_add);
        mFamilyIniatoriesAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.incrementFamilyIniatories();
                mFamilyIniatoriesNumber.setText(Integer.toString(mVisit.getFamilyIniatorys()));
            }
        });
        mFamilyIniatoriesSubtract = (ImageButton) findViewById(R.id.initiatories_family_subtract);
        mFamilyIniatoriesSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.decrementFamilyIniatories();
                mFamilyIniatoriesNumber.setText(Integer.toString(mVisit.getFamilyIniatorys()));
            }
        });

        // Family Endowments
        mFamilyEndowmentsNumber = (TextView) findViewById(R.id.endowments_family_number);
        mFamilyEndowmentsNumber.setText(Integer.toString(mVisit.getFamilyEndowments()));
        mFamilyEndowmentsAdd = (ImageButton) findViewById(R.id.endowments_family_add);
        mFamilyEndowmentsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.incrementFamilyEndowments();
                mFamilyEndowmentsNumber.setText(Integer.toString(mVisit.getFamilyEndowments()));
            }
        });
        mFamilyEndowmentsSubtract = (ImageButton) findViewById(R.id.endowments_family_subtract);
        mFamilyEndowmentsSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.decrementFamilyEndowments();
                mFamilyEndowmentsNumber.setText(Integer.toString(mVisit.getFamilyEndowments()));
            }
        });

        // Family Sealings
        mFamilySealingsNumber = (TextView) findViewById(R.id.sealings_family_number);
        mFamilySealingsNumber.setText(Integer.toString(mVisit.getFamilySealings()));
        mFamilySealingsAdd = (ImageButton) findViewById(R.id.sealings_family_add);
        mFamilySealingsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.incrementFamilySealings();
                mFamilySealingsNumber.setText(Integer.toString(mVisit.getFamilySealings()));
            }
        });
        mFamilySealingsSubtract = (ImageButton) findViewById(R.id.sealings_family_subtract);
        mFamilySealingsSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesMade = true;
                mVisit.decrementFamilySealings();
                mFamilySealingsNumber.setText(Integer.toString(mVisit.getFamilySealings()));
            }
        });
    }

    /**
     * A public static nested class, so the framework can recreate it by itself. It reaches the
     * visit and the date button only through the activity's static fields.
     */
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int yy = c.get(Calendar.YEAR);
            int mm = c.get(Calendar.MONTH);
            int dd = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }

        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // DatePickerDialog and GregorianCalendar both count months from zero, so the value
            // passes straight through: the third month arrives as mm = 2 and goes to
            // GregorianCalendar as 2. The resulting time is midnight in the device's time zone.
            Date date = new GregorianCalendar(yy, mm, dd).getTime();
            // This does not set changesMade, because the button click that opened the picker
            // already did. The button text is refreshed from the visit's own formatting.
            mVisit.setDate(date);
            mDateButton.setText(mVisit.getFormattedDate());
        }
    }
}
