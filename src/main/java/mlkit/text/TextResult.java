/*
 * Turns a recognizer result parcel into a tree of plain objects: text plus blocks, each block
 * holding lines, each line holding elements, each element holding symbols. The parcel constructors
 * build the tree top-down with ListUtils.transform and the mapper classes (BlockMapper makes
 * blocks, ParagraphMapper makes lines, LineMapper makes elements, SymbolMapper makes symbols), and
 * they pass the same optional Matrix to every level. TextElementBase holds the fields shared by
 * all nodes and copies each node's box and corner points while it is built. The public
 * constructors let callers put the tree together from values instead of a parcel.
 */
package mlkit.text;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_text_common.zzuz;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvb;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvd;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvf;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvj;

import app.events2.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import annotation.Immutable;
import annotation.NonNull;
import annotation.Nullable;

import convert.ConvertUtils;

public class TextResult {

  private final String text;
  /**
   * Raw list of TextBlock objects, filled once by either constructor and never changed after that.
   */
  private final List blocks = new ArrayList<>();

  public TextResult(@NonNull zzvf mlKitResultParcel, @Nullable Matrix rotationMatrix) {
    text = mlKitResultParcel.q();
    // Each item of the parcel's r() list goes through BlockMapper, so an item that is not a zzuz
    // fails with ClassCastException before the result exists.
    blocks.addAll(ListUtils.transform(mlKitResultParcel.r(), new BlockMapper(rotationMatrix)));
  }

  @NonNull
  public String getText() {
    return text;
  }

  @NonNull
  public List<TextBlock> getBlocks() {
    // Wraps the internal list in a read-only view, so callers cannot add or remove blocks.
    return Collections.unmodifiableList(blocks);
  }

  
  /**
   * addAll copies the caller's references into this result's own list, so later changes to the
   * caller's list do not reach getBlocks.
   */
  public TextResult(@NonNull String text, @NonNull List blocks) {
    this.blocks.addAll(blocks);
    this.text = text;
  }

  
  public static class TextBlock extends TextElementBase {

    @Immutable
    private final List lines;

    TextBlock(@NonNull zzuz textBlockParcel, @Nullable Matrix rotationMatrix) {
      super(
          textBlockParcel.s(),
          textBlockParcel.q(),
          textBlockParcel.u(),
          textBlockParcel.r(),
          rotationMatrix);
      // The list returned by transform is stored as is, and getLines hands out that same list.
      lines = ListUtils.transform(textBlockParcel.v(), new ParagraphMapper(rotationMatrix));
    }

    @NonNull
    public synchronized List<TextLine> getLines() {
      return lines;
    }

    @NonNull
    public String getText() {
      return getNonNullText();
    }

    
    public TextBlock(
        @NonNull String text,
        @NonNull Rect boundingBox,
        @NonNull List cornerPoints,
        @NonNull String recognizedLanguage,
        @Nullable Matrix rotationMatrix,
        @NonNull List textLines) {
      super(text, boundingBox, cornerPoints, recognizedLanguage, rotationMatrix);
      // The given list is kept by reference, not copied, so later changes the caller makes to it
      // show through getLines.
      this.lines = textLines;
    }
  }

  
  public static class TextLine extends TextElementBase {
    private final float floatValue1;
    private final float floatValue2;

    @Immutable
    private final List elements;

    TextLine(
        @NonNull zzvd lineParcel,
        @Nullable Matrix rotationMatrix,
        float t,
        float b) {
      super(
          lineParcel.v(),
          lineParcel.s(),
          lineParcel.A(),
          lineParcel.u(),
          rotationMatrix);
      // LineMapper turns each item of Q() into a TextElement, so a line's children are elements
      // built with the same matrix.
      this.elements =
          ListUtils.transform(lineParcel.Q(), new LineMapper(rotationMatrix));
      floatValue1 = t;
      floatValue2 = b;
    }

    @NonNull
    public synchronized List<TextElement> getElements() {
      return elements;
    }

    @NonNull
    public String getText() {
      return getNonNullText();
    }

    
    public TextLine(
        @NonNull String text,
        @NonNull Rect boundingBox,
        @NonNull List cornerPoints,
        @NonNull String recognizedLanguage,
        @Nullable Matrix rotationMatrix,
        @NonNull List elements,
        float floatValue1,
        float floatValue2) {
      super(text, boundingBox, cornerPoints, recognizedLanguage, rotationMatrix);
      this.elements = elements;
      this.floatValue1 = floatValue1;
      this.floatValue2 = floatValue2;
    }
  }

  
  public static class TextElement extends TextElementBase {
    private final float floatValue1;
    private final float floatValue2;

    @Immutable
    private final List symbols;

    TextElement(
        @NonNull zzvb elementParcel,
        @Nullable Matrix rotationMatrix) {
      super(
          elementParcel.v(),
          elementParcel.s(),
          elementParcel.A(),
          elementParcel.u(),
          rotationMatrix);
      floatValue1 = elementParcel.r();
      floatValue2 = elementParcel.q();

      // A null list from Q() becomes an empty list, so a parcel element with no symbols gets an
      // empty symbols list rather than null.
      List symbolList = elementParcel.Q();
      if (symbolList == null) {
        symbolList = new ArrayList<>();
      }
      this.symbols =
          ListUtils.transform(symbolList, new SymbolMapper(rotationMatrix));
    }

    @NonNull
    public String getText() {
      return getNonNullText();
    }

    
    public TextElement(
        @NonNull String text,
        @NonNull Rect boundingBox,
        @NonNull List cornerPoints,
        @NonNull String recognizedLanguage,
        @Nullable Matrix rotationMatrix,
        float floatValue1,
        float floatValue2,
        @NonNull List symbols) {
      super(text, boundingBox, cornerPoints, recognizedLanguage, rotationMatrix);
      this.symbols = symbols;
      this.floatValue1 = floatValue1;
      this.floatValue2 = floatValue2;
    }
  }

  
  public static class TextSymbol extends TextElementBase {
    private final float floatValue1;
    private final float floatValue2;

    TextSymbol(
        @NonNull zzvj symbolParcel,
        @Nullable Matrix rotationMatrix) {
      // A symbol passes an empty language string, so getLanguage on a symbol returns that empty
      // string whatever the parcel holds.
      super(
          symbolParcel.u(),
          symbolParcel.s(),
          symbolParcel.v(),
          "",
          rotationMatrix);
      floatValue1 = symbolParcel.r();
      floatValue2 = symbolParcel.q();
    }
  }

  
  static class TextElementBase {
    private final String text;
    private final String language;
    private final Rect boundingBox;
    private final Point[] cornerPoints;

    // Copies the box and corner points, mapping them through the matrix when one is given.
    TextElementBase(
        String text,
        Rect boundingBox,
        List cornerPoints,
        String recognizedLanguage,
        @Nullable Matrix rotationMatrix) {
      this.text = text;
      // The box is copied before any transform, so the caller's Rect is left unchanged; for
      // example, Rect(10,20,110,60) with a null matrix is stored as a new Rect with the same four
      // values.
      Rect copiedBoundingBox = new Rect(boundingBox);
      if (rotationMatrix != null) {
        ConvertUtils.transformRect(copiedBoundingBox, rotationMatrix);
      }
      this.boundingBox = copiedBoundingBox;

      // The array is sized to the list, and each entry is cast and copied, so four points give a
      // four-element array of new Point objects; an item that is not a Point throws
      // ClassCastException.
      Point[] copiedCornerPoints = new Point[cornerPoints.size()];
      for (int i = 0; i < cornerPoints.size(); i++) {
        copiedCornerPoints[i] = new Point((Point) cornerPoints.get(i));
      }

      if (rotationMatrix != null) {
        ConvertUtils.transformPoints(copiedCornerPoints, rotationMatrix);
      }
      this.cornerPoints = copiedCornerPoints;
      this.language = recognizedLanguage;
    }

    @NonNull
    protected final String getNonNullText() {
      // A null text becomes an empty string, so getText on blocks, lines and elements never
      // returns null.
      return this.text == null ? "" : this.text;
    }

    
    @Nullable
    public Rect getBoundingBox() {
      return boundingBox;
    }

    @NonNull
    public String getLanguage() {
      return language;
    }
  }
}
