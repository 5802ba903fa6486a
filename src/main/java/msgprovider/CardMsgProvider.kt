package msgprovider

import chatitem.ChatItemProvider

class CardMsgProvider : ChatItemProvider()
