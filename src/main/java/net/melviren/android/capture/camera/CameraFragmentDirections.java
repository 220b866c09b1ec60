/*
 * Builds navigation requests that leave the camera screen for six destinations, pairing an action
 * id from ViewIds with the arguments the target screen reads. Static factory methods are the only
 * way to obtain the argument-carrying actions, because their constructors are private; those
 * constructors reject null arguments and store each value in a private HashMap under a fixed
 * string key. When navigation happens, getArguments copies the map into an Android Bundle under
 * the same keys, choosing parcelable, serializable, boolean or string storage by type. equals,
 * hashCode and toString all read back through the typed getters, so two actions match when their
 * action id and stored values match.
 */
package net.melviren.android.capture.camera;

import navigation.FragmentDestination;

import navigation.ButtonStyle2;

import app.ui.ViewIds;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import annotation.NonNull;

import net.melviren.android.capture.Document;
import net.melviren.android.capture.DocumentImportEnabledFileTypes;
import net.melviren.android.capture.error.ErrorType;

/**
 * Holds no state of its own; each call returns a new action object, so callers can build and
 * compare destinations freely without sharing mutable data.
 */
public class CameraFragmentDirections {
  /**
   * Both arguments are required, and the constructor throws IllegalArgumentException if either is
   * null, checking the error before the document.
   */
  @NonNull
  public static ActionToErrorFragment toErrorFragment(@NonNull ErrorType error,
      @NonNull Document document) {
    return new ActionToErrorFragment(error, document);
  }

  /**
   * The error message must be non-null, but an empty string is accepted and travels to the
   * analysis screen unchanged.
   */
  @NonNull
  public static ActionToAnalysisFragment toAnalysisFragment(@NonNull Document document,
      @NonNull String documentAnalysisErrorMessage) {
    return new ActionToAnalysisFragment(document, documentAnalysisErrorMessage);
  }

  /**
   * The document is the only argument, stored under GC_ARGS_DOCUMENT.
   */
  @NonNull
  public static ActionToNoResultsFragment toNoResultsFragment(@NonNull Document document) {
    return new ActionToNoResultsFragment(document);
  }

  /**
   * Unlike the other factories this takes a primitive, so there is no null check and the flag is
   * always present.
   */
  @NonNull
  public static ActionToReviewFragment toReviewFragment(boolean shouldScrollToLastPage) {
    return new ActionToReviewFragment(shouldScrollToLastPage);
  }

  /**
   * Throws IllegalArgumentException on a null file-types value.
   */
  @NonNull
  public static ActionToFileChooserFragment toFileChooserFragment(
      @NonNull DocumentImportEnabledFileTypes documentImportFileTypes) {
    return new ActionToFileChooserFragment(documentImportFileTypes);
  }

  /**
   * Settings needs no arguments, so the action id alone is wrapped in ButtonStyle2 and returned as
   * a plain FragmentDestination.
   */
  @NonNull
  public static FragmentDestination toSettingsFragment() {
    return new ButtonStyle2(ViewIds.actionToSettingsFragment);
  }

  /**
   * Like settings, only the action id is carried; no Bundle entries are defined in this class for
   * the home target.
   */
  @NonNull
  public static FragmentDestination toHomeFragment() {
    return new ButtonStyle2(ViewIds.actionToHomeFragment);
  }

  /**
   * Carries a single boolean telling the review screen whether to start at the last page.
   */
  public static class ActionToReviewFragment implements FragmentDestination {
    /**
     * Raw map shared by getArguments, the getter, equals and hashCode; keys here must match the
     * keys the destination reads from its Bundle.
     */
    private final HashMap arguments = new HashMap();

    private ActionToReviewFragment(boolean shouldScrollToLastPage) {
      // The value is boxed so it fits the raw map; getShouldScrollToLastPage unboxes it again.
      this.arguments.put("GC_SHOULD_SCROLL_TO_LAST_PAGE", Boolean.valueOf(shouldScrollToLastPage));
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores this key, so in practice the branch is taken and the Bundle
      // holds exactly one boolean.
      if (this.arguments.containsKey("GC_SHOULD_SCROLL_TO_LAST_PAGE")) {
        Boolean shouldScrollToLastPage = (Boolean) this.arguments.get("GC_SHOULD_SCROLL_TO_LAST_PAGE");
        __result.putBoolean("GC_SHOULD_SCROLL_TO_LAST_PAGE", shouldScrollToLastPage.booleanValue());
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ViewIds.actionToReviewFragment;
    }

    /**
     * Safe to unbox because the key is set in the constructor; the map is never modified
     * afterwards.
     */
    public boolean getShouldScrollToLastPage() {
      return ((Boolean) this.arguments.get("GC_SHOULD_SCROLL_TO_LAST_PAGE")).booleanValue();
    }

    @Override
    @SuppressWarnings("Duplicates")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      // Comparing getClass rather than using instanceof means an action of a different concrete
      // class is never equal, even with the same arguments.
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionToReviewFragment that = (ActionToReviewFragment) object;
      // Key presence is compared before values so that a missing entry and a stored value are not
      // treated as equal.
      if (this.arguments.containsKey("GC_SHOULD_SCROLL_TO_LAST_PAGE") != that.arguments.containsKey("GC_SHOULD_SCROLL_TO_LAST_PAGE")) {
        return false;
      }
      if (getShouldScrollToLastPage() != that.getShouldScrollToLastPage()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("Duplicates")
    public int hashCode() {
      // Standard 31-multiplier combination: with the flag true, the result is 31 * (31 * 1 + 1) +
      // actionId, that is 992 + actionId; with false it is 961 + actionId.
      int result = 1;
      result = 31 * result + (getShouldScrollToLastPage() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Key names appear with underscores removed, so the output shows GCSHOULDSCROLLTOLASTPAGE
      // rather than the Bundle key.
      return "ToReviewFragment(actionId=" + getActionId() + "){"
          + "GCSHOULDSCROLLTOLASTPAGE=" + getShouldScrollToLastPage()
          + "}";
    }
  }

  /**
   * Tells the no-results screen which document produced no results.
   */
  public static class ActionToNoResultsFragment implements FragmentDestination {
    private final HashMap arguments = new HashMap();

    private ActionToNoResultsFragment(@NonNull Document document) {
      // Rejecting null here guarantees getDocument never returns null for an instance built
      // through the factory.
      if (document == null) {
        throw new IllegalArgumentException("Argument \"GC_ARGS_DOCUMENT\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("GC_ARGS_DOCUMENT", document);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("GC_ARGS_DOCUMENT")) {
        Document document = (Document) this.arguments.get("GC_ARGS_DOCUMENT");
        // The check is on the declared class, not the runtime object, so every Document goes the
        // same way; a null value would also take the parcelable branch, though the constructor
        // prevents that.
        if (Parcelable.class.isAssignableFrom(Document.class) || document == null) {
          __result.putParcelable("GC_ARGS_DOCUMENT", (Parcelable) Parcelable.class.cast(document));
        } else if (Serializable.class.isAssignableFrom(Document.class)) {
          // Used only when Document is serializable but not parcelable.
          __result.putSerializable("GC_ARGS_DOCUMENT", (Serializable) Serializable.class.cast(document));
        } else {
          // Fails at navigation time rather than at construction if Document supports neither
          // storage form.
          throw new UnsupportedOperationException(Document.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ViewIds.actionToNoResultsFragment;
    }

    @NonNull
    public Document getDocument() {
      return (Document) this.arguments.get("GC_ARGS_DOCUMENT");
    }

    @Override
    @SuppressWarnings("Duplicates")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionToNoResultsFragment that = (ActionToNoResultsFragment) object;
      if (this.arguments.containsKey("GC_ARGS_DOCUMENT") != that.arguments.containsKey("GC_ARGS_DOCUMENT")) {
        return false;
      }
      // Null-safe comparison that delegates to Document.equals; two distinct but equal documents
      // make the actions equal.
      if (getDocument() != null ? !getDocument().equals(that.getDocument()) : that.getDocument() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("Duplicates")
    public int hashCode() {
      int result = 1;
      // A null document contributes 0, keeping hashCode consistent with the null handling in
      // equals.
      result = 31 * result + (getDocument() != null ? getDocument().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The document is printed via its own toString, so output length depends on Document.
      return "ToNoResultsFragment(actionId=" + getActionId() + "){"
          + "GCARGSDOCUMENT=" + getDocument()
          + "}";
    }
  }

  /**
   * Sends a document to the analysis screen together with an error message from an earlier
   * analysis attempt.
   */
  public static class ActionToAnalysisFragment implements FragmentDestination {
    private final HashMap arguments = new HashMap();

    private ActionToAnalysisFragment(@NonNull Document document,
        @NonNull String documentAnalysisErrorMessage) {
      // The document is validated and stored before the message is checked; a null message still
      // throws, so no partially filled instance escapes.
      if (document == null) {
        throw new IllegalArgumentException("Argument \"GC_ARGS_DOCUMENT\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("GC_ARGS_DOCUMENT", document);
      if (documentAnalysisErrorMessage == null) {
        throw new IllegalArgumentException("Argument \"GC_ARGS_DOCUMENT_ANALYSIS_ERROR_MESSAGE\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("GC_ARGS_DOCUMENT_ANALYSIS_ERROR_MESSAGE", documentAnalysisErrorMessage);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("GC_ARGS_DOCUMENT")) {
        Document document = (Document) this.arguments.get("GC_ARGS_DOCUMENT");
        // Same parcelable-then-serializable choice as the other actions, keyed on the Document
        // class.
        if (Parcelable.class.isAssignableFrom(Document.class) || document == null) {
          __result.putParcelable("GC_ARGS_DOCUMENT", (Parcelable) Parcelable.class.cast(document));
        } else if (Serializable.class.isAssignableFrom(Document.class)) {
          __result.putSerializable("GC_ARGS_DOCUMENT", (Serializable) Serializable.class.cast(document));
        } else {
          throw new UnsupportedOperationException(Document.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Strings go straight into the Bundle with putString, so no type check is needed.
      if (this.arguments.containsKey("GC_ARGS_DOCUMENT_ANALYSIS_ERROR_MESSAGE")) {
        String documentAnalysisErrorMessage = (String) this.arguments.get("GC_ARGS_DOCUMENT_ANALYSIS_ERROR_MESSAGE");
        __result.putString("GC_ARGS_DOCUMENT_ANALYSIS_ERROR_MESSAGE", documentAnalysisErrorMessage);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ViewIds.actionToAnalysisFragment;
    }

    @NonNull
    public Document getDocument() {
      return (Document) this.arguments.get("GC_ARGS_DOCUMENT");
    }

    @NonNull
    public String getDocumentAnalysisErrorMessage() {
      return (String) this.arguments.get("GC_ARGS_DOCUMENT_ANALYSIS_ERROR_MESSAGE");
    }

    @Override
    @SuppressWarnings("Duplicates")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionToAnalysisFragment that = (ActionToAnalysisFragment) object;
      // Each argument is compared in two steps, presence then value, in the same order they were
      // stored.
      if (this.arguments.containsKey("GC_ARGS_DOCUMENT") != that.arguments.containsKey("GC_ARGS_DOCUMENT")) {
        return false;
      }
      if (getDocument() != null ? !getDocument().equals(that.getDocument()) : that.getDocument() != null) {
        return false;
      }
      if (this.arguments.containsKey("GC_ARGS_DOCUMENT_ANALYSIS_ERROR_MESSAGE") != that.arguments.containsKey("GC_ARGS_DOCUMENT_ANALYSIS_ERROR_MESSAGE")) {
        return false;
      }
      // String.equals compares contents, so two messages with the same text are equal even if they
      // are different objects.
      if (getDocumentAnalysisErrorMessage() != null ? !getDocumentAnalysisErrorMessage().equals(that.getDocumentAnalysisErrorMessage()) : that.getDocumentAnalysisErrorMessage() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("Duplicates")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDocument() != null ? getDocument().hashCode() : 0);
      // Field order matters: document first, then message, then action id, each step multiplying
      // the running result by 31.
      result = 31 * result + (getDocumentAnalysisErrorMessage() != null ? getDocumentAnalysisErrorMessage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAnalysisFragment(actionId=" + getActionId() + "){"
          + "GCARGSDOCUMENT=" + getDocument()
          + ", GCARGSDOCUMENTANALYSISERRORMESSAGE=" + getDocumentAnalysisErrorMessage()
          + "}";
    }
  }

  /**
   * Carries an error kind and the document it relates to; note the document key here is
   * ARGS_DOCUMENT, without the GC_ prefix used by the other actions, and the receiving screen must
   * read that exact key.
   */
  public static class ActionToErrorFragment implements FragmentDestination {
    private final HashMap arguments = new HashMap();

    private ActionToErrorFragment(@NonNull ErrorType error, @NonNull Document document) {
      // The error is checked and stored first, so with both arguments null the exception names
      // GC_ARGS_ERROR.
      if (error == null) {
        throw new IllegalArgumentException("Argument \"GC_ARGS_ERROR\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("GC_ARGS_ERROR", error);
      if (document == null) {
        throw new IllegalArgumentException("Argument \"ARGS_DOCUMENT\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ARGS_DOCUMENT", document);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("GC_ARGS_ERROR")) {
        ErrorType error = (ErrorType) this.arguments.get("GC_ARGS_ERROR");
        // ErrorType goes through the same type test as Document, so it needs to be parcelable or
        // serializable; if it is a Java enum it is serializable and takes the second branch.
        if (Parcelable.class.isAssignableFrom(ErrorType.class) || error == null) {
          __result.putParcelable("GC_ARGS_ERROR", (Parcelable) Parcelable.class.cast(error));
        } else if (Serializable.class.isAssignableFrom(ErrorType.class)) {
          __result.putSerializable("GC_ARGS_ERROR", (Serializable) Serializable.class.cast(error));
        } else {
          // Reached only if ErrorType supports neither form, and then getArguments throws before
          // the document is added.
          throw new UnsupportedOperationException(ErrorType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Written to the Bundle after the error; both entries end up in the same Bundle regardless
      // of order.
      if (this.arguments.containsKey("ARGS_DOCUMENT")) {
        Document document = (Document) this.arguments.get("ARGS_DOCUMENT");
        if (Parcelable.class.isAssignableFrom(Document.class) || document == null) {
          __result.putParcelable("ARGS_DOCUMENT", (Parcelable) Parcelable.class.cast(document));
        } else if (Serializable.class.isAssignableFrom(Document.class)) {
          __result.putSerializable("ARGS_DOCUMENT", (Serializable) Serializable.class.cast(document));
        } else {
          throw new UnsupportedOperationException(Document.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ViewIds.actionToErrorFragment;
    }

    @NonNull
    public ErrorType getError() {
      return (ErrorType) this.arguments.get("GC_ARGS_ERROR");
    }

    @NonNull
    public Document getDocument() {
      return (Document) this.arguments.get("ARGS_DOCUMENT");
    }

    @Override
    @SuppressWarnings("Duplicates")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionToErrorFragment that = (ActionToErrorFragment) object;
      if (this.arguments.containsKey("GC_ARGS_ERROR") != that.arguments.containsKey("GC_ARGS_ERROR")) {
        return false;
      }
      // ErrorType.equals decides error equality; for an enum this is identity of the constant.
      if (getError() != null ? !getError().equals(that.getError()) : that.getError() != null) {
        return false;
      }
      if (this.arguments.containsKey("ARGS_DOCUMENT") != that.arguments.containsKey("ARGS_DOCUMENT")) {
        return false;
      }
      if (getDocument() != null ? !getDocument().equals(that.getDocument()) : that.getDocument() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("Duplicates")
    public int hashCode() {
      int result = 1;
      // The error hash comes first and is then multiplied by 31 when the document hash is added,
      // so swapping the two values generally changes the result.
      result = 31 * result + (getError() != null ? getError().hashCode() : 0);
      result = 31 * result + (getDocument() != null ? getDocument().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Key labels here drop underscores, giving GCARGSERROR and ARGSDOCUMENT.
      return "ToErrorFragment(actionId=" + getActionId() + "){"
          + "GCARGSERROR=" + getError()
          + ", ARGSDOCUMENT=" + getDocument()
          + "}";
    }
  }

  /**
   * Tells the file chooser which document file types may be imported.
   */
  public static class ActionToFileChooserFragment implements FragmentDestination {
    private final HashMap arguments = new HashMap();

    private ActionToFileChooserFragment(
        @NonNull DocumentImportEnabledFileTypes documentImportFileTypes) {
      // The only validation is the null check; any non-null value of the type is accepted.
      if (documentImportFileTypes == null) {
        throw new IllegalArgumentException("Argument \"GC_EXTRA_IN_DOCUMENT_IMPORT_FILE_TYPES\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("GC_EXTRA_IN_DOCUMENT_IMPORT_FILE_TYPES", documentImportFileTypes);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("GC_EXTRA_IN_DOCUMENT_IMPORT_FILE_TYPES")) {
        DocumentImportEnabledFileTypes documentImportFileTypes = (DocumentImportEnabledFileTypes) this.arguments.get("GC_EXTRA_IN_DOCUMENT_IMPORT_FILE_TYPES");
        // Whether the value is stored as parcelable or serializable depends only on how
        // DocumentImportEnabledFileTypes is declared.
        if (Parcelable.class.isAssignableFrom(DocumentImportEnabledFileTypes.class) || documentImportFileTypes == null) {
          __result.putParcelable("GC_EXTRA_IN_DOCUMENT_IMPORT_FILE_TYPES", (Parcelable) Parcelable.class.cast(documentImportFileTypes));
        } else if (Serializable.class.isAssignableFrom(DocumentImportEnabledFileTypes.class)) {
          __result.putSerializable("GC_EXTRA_IN_DOCUMENT_IMPORT_FILE_TYPES", (Serializable) Serializable.class.cast(documentImportFileTypes));
        } else {
          throw new UnsupportedOperationException(DocumentImportEnabledFileTypes.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ViewIds.actionToFileChooserFragment;
    }

    @NonNull
    public DocumentImportEnabledFileTypes getDocumentImportFileTypes() {
      // Returns the same object passed to the factory; no copy is made when storing it in the map.
      return (DocumentImportEnabledFileTypes) this.arguments.get("GC_EXTRA_IN_DOCUMENT_IMPORT_FILE_TYPES");
    }

    @Override
    @SuppressWarnings("Duplicates")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionToFileChooserFragment that = (ActionToFileChooserFragment) object;
      if (this.arguments.containsKey("GC_EXTRA_IN_DOCUMENT_IMPORT_FILE_TYPES") != that.arguments.containsKey("GC_EXTRA_IN_DOCUMENT_IMPORT_FILE_TYPES")) {
        return false;
      }
      // Delegates to the file-types value's own equals to decide whether two chooser actions
      // match.
      if (getDocumentImportFileTypes() != null ? !getDocumentImportFileTypes().equals(that.getDocumentImportFileTypes()) : that.getDocumentImportFileTypes() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("Duplicates")
    public int hashCode() {
      int result = 1;
      // Combines the file-types hash with the action id, starting from 1, the same scheme as the
      // other actions.
      result = 31 * result + (getDocumentImportFileTypes() != null ? getDocumentImportFileTypes().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the file-types value through its toString under the underscore-free key label.
      return "ToFileChooserFragment(actionId=" + getActionId() + "){"
          + "GCEXTRAINDOCUMENTIMPORTFILETYPES=" + getDocumentImportFileTypes()
          + "}";
    }
  }
}
