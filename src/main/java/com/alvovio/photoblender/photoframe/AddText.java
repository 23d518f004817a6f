/*
 * Lets the user type text and pick its colour, then hands both to AddTextAndStickers through its
 * static fields and closes with RESULT_OK. The colour dialog is built once in onCreate and reused
 * by each click on the change-colour button. Choosing OK recolours the EditText at once and stores
 * the colour in AddTextAndStickers.col, while cancel leaves both untouched. Two banner ads load
 * from one shared AdRequest.
 */
package com.alvovio.photoblender.photoframe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class AddText extends AppCompatActivity {
    EditText editText;
    Button changeColor,done;
    AdRequest adRequest;
    private AdView mAdView,mAdView1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        mAdView = findViewById(R.id.adView);
        mAdView1 = findViewById(R.id.adView1);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView1.loadAd(adRequest);

        editText=findViewById(R.id.etText);
        changeColor=findViewById(R.id.changecolor);
        // Built once so every press of changeColor shows the same dialog; Color.RED is only the
        // dialog's starting choice and is not applied to the text until OK is pressed.
        final AmbilWarnaDialog dialog = new AmbilWarnaDialog(
                AddText.this,
                Color.RED,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        editText.setTextColor(color);
                        AddTextAndStickers.col=color;
                    }
                });

        changeColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });

        done=findViewById(R.id.btndone);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePhoto();
            }
        });
    }

    /**
     * The EditText itself is handed over, not a copy of its text.
     */
    private void savePhoto()
    {
        AddTextAndStickers.et=editText;
        // The returned Intent carries no extras, so the text reaches the caller only through the
        // static field set just above.
        setResult(RESULT_OK,new Intent());
        AddText.this.finish();
    }
}
