/*
 * Turns Class objects into readable type names and appends parameter and throws lists to a
 * StringBuffer, with boolean flags deciding how much is shown. Three shared static instances are
 * set up at class load with different flag sets and levels 0, 1 and 2. format and formatNamed both
 * go through formatWithOptions, which unwraps arrays recursively and turns '$' into '.'.
 * appendParameters and appendThrows both rely on appendTypes, which runs format on each element.
 */
package reflect.format;

import java.lang.reflect.Modifier;

class TypeFormatter {
  static TypeFormatter compactFormatter;
  static TypeFormatter verboseFormatter;
  static TypeFormatter modifierFormatter;
  int level;
  /**
   * When true, format keeps only the part of the name after the last dot.
   */
  boolean simpleNames = true;
  boolean showParameters = true;
  boolean showThrows = false;
  /**
   * modifierPrefix returns an empty string unless this is set.
   */
  boolean showModifiers = false;
  /**
   * Makes the same dot-trimming choice as simpleNames, but for formatNamed.
   */
  boolean shortNames = false;
  boolean showDetails = true;
  boolean showTypeParams = true;
  boolean showOwner = true;

  static {
    // Compact: short names with parameter lists hidden, so they collapse to "()" or "(..)".
    compactFormatter = new TypeFormatter();
    compactFormatter.simpleNames = true;
    compactFormatter.showParameters = false;
    compactFormatter.showThrows = false;
    compactFormatter.showModifiers = false;
    compactFormatter.shortNames = true;
    compactFormatter.showDetails = false;
    compactFormatter.showTypeParams = false;
    compactFormatter.level = 0;
    // Verbose: simple names with full parameter lists.
    verboseFormatter = new TypeFormatter();
    verboseFormatter.simpleNames = true;
    verboseFormatter.showParameters = true;
    verboseFormatter.showThrows = false;
    verboseFormatter.showModifiers = false;
    verboseFormatter.shortNames = false;
    verboseFormatter.level = 1;
    // Modifier style: full qualified names, full parameter lists and a modifier prefix.
    modifierFormatter = new TypeFormatter();
    modifierFormatter.simpleNames = false;
    modifierFormatter.showParameters = true;
    modifierFormatter.showThrows = false;
    modifierFormatter.showModifiers = true;
    modifierFormatter.shortNames = false;
    modifierFormatter.showOwner = false;
    modifierFormatter.level = 2;
  }

  String modifierPrefix(int modifiers) {
    if(!this.showModifiers) {
      return "";
    } else {
      String text = Modifier.toString(modifiers);
      // Modifier.toString gives an empty string for 0; otherwise a trailing space is added, so
      // PUBLIC|STATIC becomes "public static ".
      return text.length() == 0?"":new StringBuffer().append(text).append(" ").toString();
    }
  }

  public String format(Class type) {
    // Uses the class's own getName, so a nested class a.B$C with simpleNames on is trimmed to
    // "B$C" and printed as "B.C".
    return this.formatWithOptions(type, type.getName(), this.simpleNames);
  }

  public String formatNamed(Class type, String name) {
    return this.formatWithOptions(type, name, this.shortNames);
  }

  String formatWithOptions(Class type, String name, boolean useSimpleName) {
    if(type == null) {
      // A null type yields the text ANONYMOUS instead of throwing.
      return "ANONYMOUS";
    } else {
      if(type.isArray()) {
        Class componentType = type.getComponentType();
        // The name argument is not used for arrays: String[][] recurses to String[] and then to
        // String, giving "String[][]" with simple names.
        return new StringBuffer().append(this.formatWithOptions(componentType, componentType.getName(), useSimpleName)).append("[]").toString();
      } else {
        // '$' is replaced after trimming, so nested class separators show as dots.
        return useSimpleName?this.simpleName(name).replace('$', '.'):name.replace('$', '.');
      }
    }
  }

  String lastDashSegment(String text) {
    int index = text.lastIndexOf(45);
    // Returns the whole text when the character is absent, and otherwise everything after its last
    // occurrence.
    return index == -1?text:text.substring(index + 1);
  }

  public void appendParameters(StringBuffer buffer, Class[] types) {
    // A null array appends nothing at all, not even parentheses.
    if(types != null) {
      String suffix;
      if(!this.showParameters) {
        // hidden parameters collapse to "()" or "(..)"
        suffix = types.length == 0?"()":"(..)";
      } else {
        // With parameters shown, {int.class, String.class} under verboseFormatter gives "(int,
        // String)".
        buffer.append("(");
        this.appendTypes(buffer, types);
        suffix = ")";
      }

      buffer.append(suffix);
    }
  }

  String simpleName(String name) {
    int index = name.lastIndexOf('.');
    // A name without a dot is returned unchanged, as with "int".
    return index == -1?name:name.substring(index + 1);
  }

  public void appendThrows(StringBuffer buffer, Class[] types) {
    // None of the three shared instances sets showThrows, so they never print a throws clause.
    if(this.showThrows && types != null && types.length != 0) {
      buffer.append(" throws ");
      this.appendTypes(buffer, types);
    }

  }

  public void appendTypes(StringBuffer buffer, Class[] types) {
    // A comma and space go before every element but the first; appendTypes does not check for null
    // itself, and both callers shown check before calling it.
    for(int index = 0; index < types.length; ++index) {
      if(index > 0) {
        buffer.append(", ");
      }

      buffer.append(this.format(types[index]));
    }

  }
}
