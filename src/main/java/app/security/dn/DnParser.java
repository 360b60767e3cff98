package app.security.dn;

import android.support.v4.media.e_2;

import javax.security.auth.x500.X500Principal;

// Parser for RFC 2253 distinguished names.
public final class DnParser {
  /**
   * dn is the principal's RFC 2253 form. cursor, attrStart and attrEnd index into chars, which
   * holds dn's characters from construction on.
   */
  public final String dn;
  public final int length;
  public int cursor;
  public char[] chars;
  public int mark;
  public int attrStart;
  public int attrEnd;

  public DnParser(X500Principal principal) {
    this.dn = principal.getName("RFC2253");
    this.length = this.dn.length();
    this.chars = this.dn.toCharArray();
  }

  /**
   * Returns the value of the first attribute of the given type (case-insensitive), which in
   * RFC 2253 order is the most specific one, e.g. the leaf's CN; null when the DN has none.
   * Escapes are resolved and hex values ("#0402...") are checked and returned as written.
   */
  public String findMostSpecific(String attributeType) {
    this.cursor = 0;
    this.attrStart = 0;
    this.attrEnd = 0;
    this.mark = 0;
    // The value readers write unescaped characters back into chars, so each search starts afresh.
    this.chars = this.dn.toCharArray();
    String type = this.readKeyword();
    while (type != null) {
      String value = "";
      if (this.cursor < this.length) {
        switch (this.chars[this.cursor]) {
          case '"':
            value = this.readQuotedValue();
            break;
          case '#':
            value = this.readHexValue();
            break;
          case '+':
          case ',':
          case ';':
            break;
          default:
            value = this.readEscapedValue();
        }
      }
      if (attributeType.equalsIgnoreCase(type)) {
        return value;
      }
      if (this.cursor >= this.length) {
        return null;
      }
      char separator = this.chars[this.cursor];
      if (separator != ',' && separator != ';' && separator != '+') {
        throw new IllegalStateException(e_2.b("Malformed DN: ").append(this.dn).toString());
      }
      this.cursor++;
      type = this.readKeyword();
      // A separator must be followed by another attribute.
      if (type == null) {
        throw new IllegalStateException(e_2.b("Malformed DN: ").append(this.dn).toString());
      }
    }
    return null;
  }

  /**
   * Reads a quoted value from the opening quote to its unescaped closing quote. The unescaped
   * characters are written back into chars from attrStart, which never overtakes cursor.
   */
  private String readQuotedValue() {
    this.attrStart = ++this.cursor;
    this.attrEnd = this.attrStart;
    while (true) {
      if (this.cursor == this.length) {
        throw new IllegalStateException(e_2.b("Unexpected end of DN: ").append(this.dn).toString());
      }
      char c = this.chars[this.cursor];
      if (c == '"') {
        break;
      }
      this.chars[this.attrEnd++] = c == '\\' ? this.readChar() : c;
      this.cursor++;
    }
    this.cursor++;
    while (this.cursor < this.length && this.chars[this.cursor] == ' ') {
      this.cursor++;
    }
    return new String(this.chars, this.attrStart, this.attrEnd - this.attrStart);
  }

  /** Reads a '#' value: an even, non-zero count of hex digits, each pair a valid byte. */
  private String readHexValue() {
    this.attrStart = this.cursor++;
    while (this.cursor < this.length && this.chars[this.cursor] != ' '
        && this.chars[this.cursor] != '+' && this.chars[this.cursor] != ','
        && this.chars[this.cursor] != ';') {
      this.cursor++;
    }
    this.attrEnd = this.cursor;
    while (this.cursor < this.length && this.chars[this.cursor] == ' ') {
      this.cursor++;
    }
    int digits = this.attrEnd - this.attrStart - 1;
    if (digits < 2 || (digits & 1) != 0) {
      throw new IllegalStateException(e_2.b("Unexpected end of DN: ").append(this.dn).toString());
    }
    for (int pos = this.attrStart + 1; pos < this.attrEnd; pos += 2) {
      this.readHexByte(pos);
    }
    return new String(this.chars, this.attrStart, this.attrEnd - this.attrStart);
  }

  /**
   * Reads an unquoted value up to the next separator, resolving backslash escapes. Spaces before a
   * separator or the end are dropped: mark holds where such a run of spaces began.
   */
  private String readEscapedValue() {
    this.attrStart = this.cursor;
    this.attrEnd = this.cursor;
    while (this.cursor < this.length) {
      char c = this.chars[this.cursor];
      if (c == '+' || c == ',' || c == ';') {
        break;
      } else if (c == '\\') {
        this.chars[this.attrEnd++] = this.readChar();
        this.cursor++;
      } else if (c == ' ') {
        this.mark = this.attrEnd;
        while (this.cursor < this.length && this.chars[this.cursor] == ' ') {
          this.chars[this.attrEnd++] = ' ';
          this.cursor++;
        }
        if (this.cursor == this.length || this.chars[this.cursor] == '+'
            || this.chars[this.cursor] == ',' || this.chars[this.cursor] == ';') {
          return new String(this.chars, this.attrStart, this.mark - this.attrStart);
        }
      } else {
        this.chars[this.attrEnd++] = c;
        this.cursor++;
      }
    }
    return new String(this.chars, this.attrStart, this.attrEnd - this.attrStart);
  }

  // Reads two hex digits at pos as one byte value.
  public final int readHexByte(int pos) {
    // Both hex digits must lie before length.
    if (pos + 1 >= this.length) {
      throw new IllegalStateException(e_2.b("Malformed DN: ").append(this.dn).toString());
    }

    // ASCII ranges: '0'-'9' subtract 48; 'a'-'f' subtract 87 and 'A'-'F' subtract 55, giving
    // 10-15.
    int high = this.chars[pos];
    if (high >= 48 && high <= 57) {
      high -= 48;
    } else if (high >= 97 && high <= 102) {
      high -= 87;
    } else if (high >= 65 && high <= 70) {
      high -= 55;
    } else {
      throw new IllegalStateException(e_2.b("Malformed DN: ").append(this.dn).toString());
    }

    int low = this.chars[pos + 1];
    if (low >= 48 && low <= 57) {
      low -= 48;
    } else if (low >= 97 && low <= 102) {
      low -= 87;
    } else if (low >= 65 && low <= 70) {
      low -= 55;
    } else {
      throw new IllegalStateException(e_2.b("Malformed DN: ").append(this.dn).toString());
    }

    // Example: "4F" gives 4 << 4 | 15 = 79.
    return high << 4 | low;
  }

  // Reads the character after a backslash: either an escaped special character
  // or a hex-encoded UTF-8 sequence ('?' when the sequence is invalid).
  public final char readChar() {
    // Moves onto the character after the backslash. Every return leaves cursor on the last
    // character consumed.
    int pos = ++this.cursor;
    if (pos == this.length) {
      throw new IllegalStateException(e_2.b("Unexpected end of DN: ").append(this.dn).toString());
    } else {
      char c = this.chars[pos];
      switch (c) {
        case ' ':
        case '"':
        case '#':
        case '%':
        case '*':
        case '+':
        case ',':
        case ';':
        case '<':
        case '=':
        case '>':
        case '\\':
        case '_':
          return this.chars[pos];
        default:
          int result = this.readHexByte(pos);
          ++this.cursor;
          // Lead bytes 192-223, 224-239 and 240-247 announce one, two or three continuation bytes.
          // Each one is written as another backslash and hex pair.
          if (result < 128) {
            return (char)result;
          } else if (result >= 192 && result <= 247) {
            int count;
            if (result <= 223) {
              count = 1;
              result &= 31;
            } else if (result <= 239) {
              count = 2;
              result &= 15;
            } else {
              count = 3;
              result &= 7;
            }

            for(int i = 0; i < count; ++i) {
              if (++this.cursor == this.length) {
                return '?';
              }

              if (this.chars[this.cursor] != '\\') {
                return '?';
              }

              ++this.cursor;
              int partialByte = this.readHexByte(this.cursor);
              ++this.cursor;
              // Continuation bytes must match 10xxxxxx.
              if ((partialByte & 192) != 128) {
                return '?';
              }

              // Example: \C3\A9 gives ((195 & 31) << 6) + (169 & 63) = 3 * 64 + 41 = 233.
              result = (result << 6) + (partialByte & 63);
            }

            return (char)result;
          } else {
            // Lead bytes 128-191 and 248-255 yield '?'.
            return '?';
          }
      }
    }
  }

  /**
   * Skips leading spaces and returns the attribute type before '=', or null when only spaces
   * remain. Leaves cursor on the first non-space character of the value.
   */
  public final String readKeyword() {
    int beg;
    for(beg = this.cursor; this.cursor < this.length && this.chars[this.cursor] == ' '; beg = this.cursor) {
      ++this.cursor;
    }

    if (beg == this.length) {
      return null;
    } else {
      this.attrStart = beg;
      ++this.cursor;

      while(this.cursor < this.length && this.chars[this.cursor] != '=' && this.chars[this.cursor] != ' ') {
        ++this.cursor;
      }

      // A type with no '=' or space after it is malformed.
      if (this.cursor >= this.length) {
        throw new IllegalStateException(e_2.b("Unexpected end of DN: ").append(this.dn).toString());
      } else {
        this.attrEnd = this.cursor;
        if (this.chars[this.cursor] == ' ') {
          while(this.cursor < this.length && this.chars[this.cursor] != '=' && this.chars[this.cursor] == ' ') {
            ++this.cursor;
          }

          if (this.chars[this.cursor] != '=' || this.cursor == this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
          }
        }

        ++this.cursor;

        while(this.cursor < this.length && this.chars[this.cursor] == ' ') {
          ++this.cursor;
        }

        // Strip an "OID." prefix from the attribute type.
        if (this.attrEnd - this.attrStart > 4
                && this.chars[this.attrStart + 3] == '.'
                && (this.chars[this.attrStart] == 'O' || this.chars[this.attrStart] == 'o')
                && (this.chars[this.attrStart + 1] == 'I' || this.chars[this.attrStart + 1] == 'i')
                && (this.chars[this.attrStart + 2] == 'D' || this.chars[this.attrStart + 2] == 'd')) {
          this.attrStart += 4;
        }

        return new String(this.chars, this.attrStart, this.attrEnd - this.attrStart);
      }
    }
  }


}
