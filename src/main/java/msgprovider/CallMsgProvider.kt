package msgprovider

import chatitem.ChatItemProvider

class CallMsgProvider : ChatItemProvider()
