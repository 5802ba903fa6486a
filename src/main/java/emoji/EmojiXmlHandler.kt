package emoji

import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/** Adds each `<emoji code="..."/>` of the table to the manager's emojis. */
class EmojiXmlHandler(private val manager: EmojiManager) : DefaultHandler() {
    override fun startElement(uri: String?, localName: String?, qName: String?, attributes: Attributes) {
        attributes.getValue("code")?.let { manager.emojis.add(Emoji(it)) }
    }
}
