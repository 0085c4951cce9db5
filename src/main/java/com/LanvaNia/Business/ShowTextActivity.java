/*
 * Displays the selected lesson's text as a list of rows built in code, inside the container from
 * dynamic_layout. The title comes from MainActivity.staticSelectedPoemName. The text is read from
 * a zip named after MainActivity.staticSelectedPoemSku, split into lines, and each line becomes
 * one row. Thirty empty rows follow the text. Tapping the container or any row closes the screen.
 */
package com.LanvaNia.Business;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class ShowTextActivity extends Activity {

	String TAG = "Hearing.mem" ;
	Typeface fontType ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All setup shares this one catch: a missing view, a failed zip read or too many lines is
		// logged with its message, and then the activity finishes.
		try {

			setContentView(R.layout.dynamic_layout);

			fontType = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

			LinearLayout ParentLayout = findViewById(R.id.topView1);

			// The text rows set their own listeners below because a clickable child takes the tap
			// before it reaches this container.
			ParentLayout.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					MainActivity.L("ParentLayout click()");
					finish();
				}
			});

			ArrayList<String> arrayMenu=new ArrayList<String>();

			String lessonName = MainActivity.staticSelectedPoemName;

			LinearLayout   ll0;
			int id0 = (int)System.currentTimeMillis();
			ll0=new LinearLayout(this);
			ll0.setId(id0);
			RelativeLayout.LayoutParams p0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			p0.addRule(RelativeLayout.LEFT_OF);
			p0.setMargins(25, 0, 25, 0);
			ll0.setLayoutParams(p0);
			ll0.setGravity(Gravity.CENTER);
			ll0.setBackgroundColor(getResources().getColor(R.color.ProgressOrange));
			// Weight 1 lets the text take the row's spare width. This params object is replaced on
			// each loop pass, and the last one is shared by all thirty padding rows.
			TableLayout.LayoutParams lp_txt = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
			lp_txt.setMargins(15, 0, 15, 0);

			TextView tv0 = new TextView(this);
			tv0.setId((int)System.currentTimeMillis());
			tv0.setTypeface(fontType);
			tv0.setTextColor(getResources().getColor(R.color.black));
			tv0.setText(lessonName);
			tv0.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.PlayTextSmall));
			tv0.setGravity(Gravity.LEFT);
			tv0.setLayoutParams(lp_txt);

			ll0.addView(tv0);

			ParentLayout.addView(ll0);


			// The zip is named after the sku, and the entry sits in a folder of the same name. For
			// example, sku ab12 reads ab12/text.txt from <localDir>/ab12.zip.
			String pathFrom = MainActivity.myLocalDirAbsPath + "/" +
					MainActivity.staticSelectedPoemSku + ".zip";

			String lessonText = MyLib.readZipPwdTxtFile(pathFrom,
					MainActivity.p,
					MainActivity.staticSelectedPoemSku + "/text.txt");

			// The pattern matches runs of CR and LF, so blank lines vanish: "a\r\n\r\nb" gives [a,
			// b]. Trailing breaks are dropped by split, while a leading break yields an empty
			// first row.
			ArrayList<String> arrayLines=new ArrayList<String>(Arrays.asList(lessonText.split("[\\r\\n]+")));

			// There are only 60 row slots. A 61st line throws on index 60, and the catch turns
			// that into finish().
			LinearLayout   ll1[]  = new LinearLayout[60];

			TextView tv1[] = new TextView[120];

			int id;

			TextView   tv2[] = new TextView[120];

			int i = 0;
			for(String line1:arrayLines)
			{
				arrayMenu.add(line1);

				ll1[i] = new LinearLayout(this);

				id = (int)System.currentTimeMillis();

				ll1[i].setId(id);

				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				p.addRule(RelativeLayout.LEFT_OF);
				p.setMargins(25, 0, 25, 0);

				ll1[i].setLayoutParams(p);
				ll1[i].setGravity(Gravity.CENTER);

				// Only even rows (0, 2, 4…) get a white background, which alternates them with the
				// default.
				if ((i%2) == 0) {
					ll1[i].setBackgroundColor(getResources().getColor(R.color.white));
				}

				lp_txt = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
				lp_txt.setMargins(15, 0, 15, 0);

				tv1[i] = new TextView(this);
				tv1[i].setId((int)System.currentTimeMillis());
				tv1[i].setTypeface(fontType);
				tv1[i].setTextColor(getResources().getColor(R.color.black));
				tv1[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.PlayTextSmall));

				// Skus beginning with "ar" are right-aligned, and every other sku is left-aligned.
				if ((MainActivity.staticSelectedPoemSku).startsWith("ar"))
					tv1[i].setGravity(Gravity.RIGHT);
				else
					tv1[i].setGravity(Gravity.LEFT);
				tv1[i].setLayoutParams(lp_txt);
				tv1[i].setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						finish();
					}
				});
				ll1[i].addView(tv1[i]);

				tv1[i].setText(line1);

				ParentLayout.addView(ll1[i]);
				i++;
			}

			// The empty rows are always added. Slots 30 to 59 are reassigned even if the text used
			// them, but rows already added stay in ParentLayout.
			for(int j=30;j<60;j++)
			{
				ll1[j] = new LinearLayout(this);

				id = (int)System.currentTimeMillis();

				ll1[j].setId(id);

				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				p.addRule(RelativeLayout.LEFT_OF);
				p.setMargins(25, 0, 25, 0);

				ll1[j].setLayoutParams(p);
				ll1[j].setGravity(Gravity.CENTER);

				tv2[j] = new TextView(this);
				tv2[j].setId((int)System.currentTimeMillis());
				tv2[j].setTypeface(fontType);
				tv2[j].setTextColor(getResources().getColor(R.color.black));

				tv2[j].setText("");
				tv2[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.PlayTextSmall));
				tv2[j].setGravity(Gravity.LEFT);
				tv2[j].setLayoutParams(lp_txt);

				tv2[j].setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						MainActivity.L("tv3");
						finish();
					}
				});
				ll1[j].addView(tv2[j]);

				ParentLayout.addView(ll1[j]);
			}
		} catch (Exception e) {
			MainActivity.L("ShowTextActivity, error:, " + e.getMessage());
			finish();
		}
	}
}
