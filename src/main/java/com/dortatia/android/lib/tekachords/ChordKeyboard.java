/*
 * Builds a two-row note keyboard of inflated KeyButton views inside a vertical LinearLayout and
 * reports each key tap to a ChordListener as that key's NoteName. Only the listener constructor
 * builds the layout. buildLayout creates the row container first, then addRow, addSpacer and
 * addKey append to whichever row addRow created last.
 */
package com.dortatia.android.lib.tekachords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dortatia.android.lib.tekachords.res.R;
import com.dortatia.chords.Note;
import com.dortatia.chords.Note.NoteName;

public class ChordKeyboard extends FrameLayout {
static final String TAG = ChordApp.tagFor( ChordKeyboard.class );

// two rows of note keys: altered notes on top, natural notes below

    ChordListener listener;
    /**
     * Indexed by NoteName ordinal and sized Note.NOTE_COUNT. A slot stays null until addLabeledKey
     * stores that note's button.
     */
    KeyButton[] keyButtons;
    LayoutInflater inflater;
    LinearLayout rows;
    LinearLayout currentRow;
    /**
     * Raw values passed to setMargins, so they are pixels.
     */
    int margin;
    int verticalMargin;
    int alteredMargin;

    public ChordKeyboard(Context context) {
        super(context);
        keyButtons = new KeyButton[Note.NOTE_COUNT];
        margin = 2;
        verticalMargin = 1;

        inflater = LayoutInflater.from(context);
    }

    public ChordKeyboard(Context context, ChordListener listener) {
        this( context );
        this.listener = listener;
        buildLayout();
    }

    private OnClickListener clickListener = new OnClickListener() {
        public void onClick(View view) {
            // Taps are ignored while no listener is set, as after the one-argument constructor.
            if( listener != null ) {
                KeyButton key = (KeyButton)view;
                NoteName chordKey = key.keyType;
                listener.onKeySelected( chordKey );
            }
        }
    };

    void addRow() {
        currentRow = new LinearLayout( getContext() );
        currentRow.setOrientation(LinearLayout.HORIZONTAL);
        // Zero height with weight 1 gives every row an equal share of the keyboard height.
        LinearLayout.LayoutParams rowLayout = new LinearLayout.LayoutParams( 
                LayoutParams.MATCH_PARENT, 0, 1);
        
        rows.addView(currentRow, rowLayout);
    }
    // add empty space of the given width units in the current row
    void addSpacer( float units ) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( 
                0, LinearLayout.LayoutParams.MATCH_PARENT, units);
        currentRow.addView(new EmptyView( getContext() ), lp);
    }
    void addKey(NoteName key) {
        addLabeledKey(key, Note.noteLabel( key ));
    }
    void addLabeledKey(NoteName key,  String label) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( 
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Gb follows the wider gap in the top row, so only it gets alteredMargin added on its
        // left.
        if( key == NoteName.Gb ) {
            lp.setMargins( margin + alteredMargin, verticalMargin, margin, verticalMargin );
        } else {
            lp.setMargins( margin, verticalMargin, margin, verticalMargin );
        }

        int layoutId;
        if( Note.isBlackKey( key ) ) {
            layoutId = R.layout.button_key_altered;
        } else {
            layoutId = R.layout.button_key;
        }
        
        // Inflating with no parent drops the XML root's layout params; lp supplies them when the
        // button is added.
        KeyButton button = (KeyButton)inflater.inflate( layoutId, null );
        button.setLabel( key, label );
        keyButtons[ key.ordinal() ] = button;
        button.setOnClickListener( clickListener );
        
        currentRow.addView(button, lp);
    }
    void buildLayout() {
        rows = new LinearLayout( getContext() );
        rows.setOrientation(LinearLayout.VERTICAL);
        addRow();
        // The top row sums to 7 weight units (0.5 + 2 keys + 1 + 3 keys + 0.5), the same as the 7
        // natural keys below. Each altered key therefore sits half a key over, between two
        // naturals.
        addSpacer( 0.5f );
        addKey(NoteName.Db);
        addKey(NoteName.Eb);
        addSpacer( 1 );
        addKey(NoteName.Gb);
        addKey(NoteName.Ab);
        addKey(NoteName.Bb);
        addSpacer( 0.5f );
        addRow();
        addKey(NoteName.C);
        addKey(NoteName.D);
        addKey(NoteName.E);
        addKey(NoteName.F);
        addKey(NoteName.G);
        addKey(NoteName.A);
        addKey(NoteName.B);
        
        addView( rows );
        
        invalidate();
    }
}
