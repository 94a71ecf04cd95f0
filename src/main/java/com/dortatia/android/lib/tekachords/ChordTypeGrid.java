/*
 * Lays out chord-type buttons as a vertical stack of weighted rows and reports taps to a
 * ChordListener as ChordType values. populate collects the chord types in the app's fingering
 * book. computeColumns filters each ChordTheory group to those types and picks 6 columns in
 * portrait or 4 in landscape. Each group is then laid out with startRowOf, then one addChordType
 * per item, then padRow. A group whose remainder would leave a short last row is split into two
 * rows with empty spacers, so every row keeps the same cell width.
 */
package com.dortatia.android.lib.tekachords;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dortatia.android.chordbook.chord.Chord;
import com.dortatia.android.lib.tekachords.res.R;
import com.dortatia.chords.ChordTheory;
import com.dortatia.chords.ChordTheory.ChordType;

import java.util.ArrayList;
import java.util.List;

public class ChordTypeGrid extends LinearLayout {
static String TAG = ChordApp.tagFor( ChordTypeGrid.class );
    ChordListener listener;
    ChordApp appState;
    TypeButton[] buttons;
    LayoutInflater inflater;

    List<ChordType> allowedTypes;
    LinearLayout currentRow;
    List<List<ChordType>> rows;
    int rowCount;
    int columns;
    
    // cells filled in the current row
    int cellsInRow;
    /**
     * How many cells the current row may fill before addChordType opens another row.
     */
    int rowCapacity;
    /**
     * Value of itemsAdded at which a new row starts with a leading spacer; -1 when the group needs
     * no split.
     */
    int splitIndex;
    /**
     * Number of items placed after the split spacer in the last row of a group.
     */
    int splitOffset;
    int itemCount;
    int itemsAdded;


    public ChordTypeGrid(Context context) {
        super(context);
        buttons = new TypeButton[ ChordTheory.CHORD_TYPE_COUNT ];

        rows = new ArrayList<List<ChordType>>();

        inflater = LayoutInflater.from(context);
        appState = ChordApp.getInstance();
    }

    public ChordTypeGrid(Context context, ChordListener listener) {
        this( context );
        this.listener = listener;
        populate();
    }

    private OnClickListener clickListener = new OnClickListener() {
        public void onClick(View view) {
            if( listener != null ) {
                TypeButton typeB = (TypeButton)view;
                ChordType type = typeB.type;
                listener.onChordTypeSelected( type );
            }
        }
    };
    
    // Close the current row and start a new one of proportional cells
    void startRow() {
        padRow();

        cellsInRow = 0;
        currentRow = new LinearLayout( getContext() );
        currentRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowLayout = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1);

        addView(currentRow, rowLayout);

        // The row that begins once splitIndex items are in place is the second part of a split
        // group, so it opens with its spacer.
        if( splitIndex == itemsAdded ) {
            addSplitSpacer();
        }
    }
    /**
     * Example with 6 columns and 8 items: 8 % 6 is 2, which is below 6/2 + 1 = 4. So extraSpacer
     * is 2, rowCapacity becomes 4, splitOffset 4 and splitIndex 4. The group renders as 4 items
     * plus a 2-cell pad, then a 2-cell spacer plus 4 items.
     */
    void startRowOf( int itemCnt ) {
        itemCount = itemCnt;
        rowCapacity = itemCount % columns;
        splitIndex = -1;
        itemsAdded = 0;

        if( rowCapacity == 0 ) {
            rowCapacity = columns;
        } else if( rowCapacity < (columns / 2) + 1 ) {
            // the remainder row is too short: widen it and reserve a split spacer
            int extraSpacer = (columns / 2) + 1 - rowCapacity;

            rowCapacity += extraSpacer;
            splitOffset = columns - extraSpacer;

            // Shifts cells to the split part until it is at least as large as the first part. With
            // 7 items and 6 columns this gives 3 items in the first row and 4 in the second.
            while( splitOffset < rowCapacity ) {
                splitOffset++;
                rowCapacity--;
            }

            splitIndex = itemCnt - splitOffset;
        }

        startRow();
    }
    void addChordType(ChordType type) {
        // Opens a new row once the current one holds a multiple of rowCapacity. From the second
        // row on, capacity is the full column count.
        if( cellsInRow > 0 && (cellsInRow % rowCapacity) == 0 ) {
            rowCapacity = columns;
            startRow();
        }

        cellsInRow++;
        itemsAdded++;

        addChordTypeButton(type, ChordTheory.chordTypeLabel( type ));
    }


    void addChordTypeButton(ChordType type,  String label) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        TypeButton button = (TypeButton)inflater.inflate( R.layout.button_type, null );
        button.setTypeAndLabel( type, label );
        buttons[ type.ordinal() ] = button;
        button.setOnClickListener( clickListener );

        currentRow.addView(button, lp);
    }

    void collectAllowed(ChordType type, List<ChordType> rowTypes) {
        // With allowedTypes null, no type is added.
        if( allowedTypes != null && allowedTypes.contains( type ) ) {
            rowTypes.add(type);
        }
    }
    
    // Spacer filling the cells left free by the split
    void addSplitSpacer() {
        // Counting the spacer's weight as filled cells lets padRow and the capacity check treat
        // the row as already holding columns - splitOffset cells.
        cellsInRow = columns - splitOffset;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, cellsInRow );
        currentRow.addView(new EmptyView( getContext() ), lp);
    }
    // Fill the rest of the current row with empty space to keep the grid aligned
    void padRow() {
        if( cellsInRow % columns != 0 ) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, columns - cellsInRow % columns );
            currentRow.addView(new EmptyView( getContext() ), lp);
            // Marks the row full, so the padRow that startRow runs after populate's own padRow
            // adds nothing.
            cellsInRow = columns;
        }
    }
    
    void computeColumns() {
        rows.clear();

        for( int i=0; i<ChordTheory.CHORD_TYPE_GROUPS.length; i++ ) {
            List<ChordType> rowTypes = new ArrayList<ChordType>();
            rows.add( rowTypes );

            for( ChordType type : ChordTheory.CHORD_TYPE_GROUPS[i] ) {
                collectAllowed( type, rowTypes );
            }
        }
        
        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
            columns = 6;
        } else {
            columns = 4;
        }

        rowCount = 3;

        for( List<ChordType> row : rows ) {
            // Integer division: with 6 columns a group of 1 to 6 types adds nothing and 7 to 12
            // adds one. An empty group gives -1/6, which is 0.
            rowCount += (row.size() - 1)/columns;
        }
    }
    
    void populate() {
        allowedTypes = new ArrayList<ChordType>();

        for( Chord chord : appState.fingeringBook.getChords() ) {
            // Only membership is tested later, so repeated types from several chords do not
            // matter.
            allowedTypes.add( ChordTheory.chordTypeByName( chord.getName() ) );
        }
        
        computeColumns();

        setOrientation(LinearLayout.VERTICAL);

        for( List<ChordType> newRow : rows ) {
            startRowOf( newRow.size() );
            for( ChordType type : newRow ) {
                addChordType(type);
            }

            padRow();
        }
    }
}
