# Stand-in for Balcaza's port types: a text file, with an example path.
class TextFile:
	def __init__(self, example=None):
		self.example = example
